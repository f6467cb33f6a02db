package app.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.startMain;

import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.securities.object.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoFragmentTest {

    private static Bundle tapRow(MyDrateto main, UserInfo user, int row) {
        Bundle config = new Bundle();
        config.putSerializable("user", user);
        LinearLayout rows = (LinearLayout) open(main, "PersonalInfo", config).getView();
        rows.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((OtpVerifyFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getArguments();
    }

    @Test
    public void eachRowOpensTheOtpCheckWithItsStatusForTheUser() {
        MyDrateto main = startMain().get();
        UserInfo user = new UserInfo();
        user.setAccountId("A123456789");

        assertEquals("INPERSONOLINFO", tapRow(main, user, 0).getString("CASTATUS"));
        Bundle otp = tapRow(main, user, 1);
        assertEquals("102", otp.getString("CASTATUS"));
        assertEquals("A123456789", ((UserInfo) otp.getSerializable("user")).getAccountId());
    }
}
