package app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.Menu;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.trade.account.TPLibAdapter;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;
import standin.TelegramServer;

import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class OtpVerifyFragmentTest {
    private static final String PHONE = "0912345678";
    private TelegramServer telegram;
    private HttpStandIn http;
    private ActivityController<MyDrateto> controller;
    private MyDrateto main;

    /**
     * The app started and logged in to the quote server, then to the trade server as A123456789
     * (its connection and login as the trade login makes them).
     */
    @Before
    public void logIn() throws Exception {
        File data = new File("stubs/data");
        telegram = new TelegramServer(data);
        http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        String url = http.start();
        pointAppAt(url);
        UserGroup.clear();
        controller = startMain();
        main = controller.get();
        waitFor(() -> page() instanceof Menu);

        SessionManager.getInstance().addServer("p");
        waitFor(() -> SessionManager.getInstance().isConnected("p"));
        final boolean[] done = {false};
        new TPLogin(TPLibAdapter.getInstance(main).loginHelper, new TPLoginInfo(), null)
                .login("A123456789", "1234", (type, result) -> done[0] = result.code == 0);
        waitFor(() -> done[0]);
    }

    @After
    public void stop() throws Exception {
        controller.pause();
        SessionManager.getInstance().clear();
        http.stop();
        telegram.stop();
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The trade login's certificate check finds no certificate (CA status 100): the prompt's OK
     * opens the OTP page, an account is picked and the OTP is sent to its phone.
     */
    private OtpVerifyFragment openAndSend() throws Exception {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.getData().putString("CACODE", "100");
        assertTrue(main.onLoginMessage(msg, null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OtpVerifyFragment otp = (OtpVerifyFragment) page();

        ((Spinner) otp.requireView().findViewById(R.id.spinner_select_account)).setSelection(1);
        CheckBox phone = otp.requireView().findViewById(R.id.check_box_phone);
        waitFor(() -> phone.isEnabled());
        assertEquals("行動電話：0912***678", phone.getText().toString());
        assertEquals("Email：amy.ch**@example.com",
                ((CheckBox) otp.requireView().findViewById(R.id.check_box_mail)).getText().toString());

        Thread.sleep(1000); // the page drops a click within a second of the last one
        otp.requireView().findViewById(R.id.button_send_otp_verify_code).performClick();
        waitFor(() -> telegram.messagesTo(PHONE).size() == 1);
        waitFor(() -> otp.requireView().findViewById(R.id.button_verification_otp_code).isEnabled());
        return otp;
    }

    private void verify(OtpVerifyFragment otp, String code) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        Thread.sleep(1000); // the page drops a click within a second of the last one
        ((EditText) otp.requireView().findViewById(R.id.edittext_otp_verify_code_input)).setText(code);
        otp.requireView().findViewById(R.id.button_verification_otp_code).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before
                || !otp.getSupportActionBar().getCustomView().findViewWithTag("BtnLeft").isEnabled());
    }

    @Test
    public void theRightCodeFromThePhoneMovesOnToTheCertificateRegistration() throws Exception {
        OtpVerifyFragment otp = openAndSend();
        List<String> sms = telegram.messagesTo(PHONE);
        verify(otp, sms.get(0).substring(sms.get(0).indexOf('-') + 1));
        assertFalse(otp.getSupportActionBar().getCustomView().findViewWithTag("BtnLeft").isEnabled());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndTheThirdForcesALogout() throws Exception {
        OtpVerifyFragment otp = openAndSend();
        String sent = telegram.messagesTo(PHONE).get(0);
        String wrong = sent.endsWith("000000") ? "111111" : "000000";
        verify(otp, wrong);
        assertEquals("驗證碼錯誤", dialogText());
        verify(otp, wrong);
        verify(otp, wrong);
        assertTrue(dialogText().startsWith("驗證碼輸入錯誤已超過上限次數"));
    }
}
