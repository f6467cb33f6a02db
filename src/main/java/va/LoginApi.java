package va;

import android.app.Activity;

import com.drateto.telegram.object.mtf.PutLogin;
import com.drateto.telegram.publish.PublishTelegram;
import com.google.gson.Gson;

import trade.TelegramCallback;

/** The "braum" server's login packet. */
public class LoginApi {
    public static String buildBraum(String time) {
        return "BRAUM|>" + time;
    }

    /** The member login of account on date (yyyyMMdd), for social login type socialType. */
    public static PutLogin buildPutLogin(Activity activity, String account, String password, String date, String socialType) {
        PutLogin put = new PutLogin();
        put.account = account;
        put.password = password;
        put.date = date;
        put.socialType = socialType;
        return put;
    }

    /** Sends the member login to "braum" as JSON; the reply's json is a GetLogin. */
    public static void sendLogin(PutLogin put, TelegramCallback callback) {
        PublishTelegram.getInstance().send("braum", "PUTLOGIN?" + new Gson().toJson(put), callback);
    }

    /** Sends the member login again with the ktime and kid of the server's first reply. */
    public static void retryLogin(PutLogin put, String ktime, String kid, TelegramCallback callback) {
        put.ktime = ktime;
        put.kid = kid;
        sendLogin(put, callback);
    }
}
