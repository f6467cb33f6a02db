package app.browser;

import android.text.TextUtils;

/**
 * Checks the credential a page hands the host: a name, an id and a class, each of them given.
 */
public class CredentialChecker {

    public static boolean check(String name, String cid, String cls) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(cls);
    }
}
