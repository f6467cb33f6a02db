package com.drateto.trade.account;

import android.app.Activity;

import com.drateto.securities.model.TPLoginAction;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Hashtable;
import java.util.Map;

import log.SessionState;

/**
 * The adapter's certificate steps: the account check after login and the start of a certificate
 * application, both reported to the host's login action. Server properties go into the
 * product's config.
 */
public class MainHelper {

    private Activity activity;
    private final TPLibAdapter adapter;

    public boolean skisMode;

    public MainHelper(Activity activity, TPLibAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void updateProperties(Hashtable<String, String> properties) {
        java.util.Properties config = ConfigLoader.getConfig(activity, ACCInfo.getInstance().getTpProdId());
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            config.setProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The account passes when a certificate of it is installed for the product.
     */
    public void checkAccount(String accountId, String mp, String prodId) {
        TPLoginAction.Status status = SessionState.hasCertificate(activity, prodId, accountId)
                ? TPLoginAction.Status.caCheckSuccess : TPLoginAction.Status.caCheckFailed;
        adapter.loginHelper.updateLoginStatus(0, status, UserGroup.getInstance().getCurrentUser());
    }

    public void startCertificate(TPLibAdapter adapter, String accountId, String mp, String key, String prodId) {
        adapter.loginHelper.updateLoginStatus(0, TPLoginAction.Status.startCaApply, UserGroup.getInstance().getCurrentUser());
    }
}
