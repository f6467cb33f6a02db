/*
 * Extends the account info screen by wiring its personal-info and OTP views, after the inherited
 * setup runs, to send "OtpAuthVerifyOtpCode" requests through the callback. Both requests carry
 * the inherited user object and differ only in the CASTATUS value.
 */
package app.market;

import android.os.Bundle;
import android.view.View;

import com.drateto.trade.account.AccountInfoFragment;

public class PersonalInfoFragment extends AccountInfoFragment {

    /**
     * CASTATUS value sent when the personal-info view is tapped.
     */
    private final String personalInfoStatus = "INPERSONOLINFO";
    /**
     * CASTATUS value sent when the OTP view is tapped.
     */
    private final String otpStatusCode = "102";

    @Override
    protected void initViews() {
        super.initViews();
        // 註冊OnClickListener
        personalInfoView.setOnClickListener(personalInfoClick);
        otpView.setOnClickListener(otpClick);
    }

    /**
     * Sends the OTP verification event tagged with personalInfoStatus, so the receiver can tell
     * this entry point from the OTP one.
     */
    protected View.OnClickListener personalInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle data = new Bundle();
            data.putString("FunctionType", "EventManager");
            data.putString("FunctionEvent", "OtpAuthVerifyOtpCode");

            Bundle configu = new Bundle();
            configu.putString("CASTATUS", personalInfoStatus);
            // The user is put in as a Serializable, so its type must be serializable for the
            // bundle to carry it.
            configu.putSerializable("user", user);
            data.putBundle("Config", configu);
            callback.saveState(data);

        }
    };

    /**
     * Same request as personalInfoClick, except that CASTATUS carries otpStatusCode.
     */
    protected View.OnClickListener otpClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle data = new Bundle();
            data.putString("FunctionType", "EventManager");
            data.putString("FunctionEvent", "OtpAuthVerifyOtpCode");

            Bundle configu = new Bundle();
            configu.putString("CASTATUS", otpStatusCode);
            configu.putSerializable("user", user);
            data.putBundle("Config", configu);
            callback.saveState(data);

        }
    };
}
