package app.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.drateto.function.BaseFragment;
import com.drateto.securities.object.UserInfo;
import com.drateto.variable.object.IFunction;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalInfoFragmentTest {

    @Test
    public void eachRowOpensTheOtpCheckWithItsStatusForTheUser() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserInfo user = new UserInfo();
        user.setAccountId("A123456789");
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final List<Bundle> opened = new ArrayList<>();
        Field callback = BaseFragment.class.getDeclaredField("callback");
        callback.setAccessible(true);
        callback.set(fragment, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IFunction.class},
                (proxy, method, a) -> {
                    if (method.getName().equals("saveState")) {
                        opened.add((Bundle) a[0]);
                    }
                    return null;
                }));

        LinearLayout rows = (LinearLayout) fragment.getView();
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        assertEquals("OtpAuthVerifyOtpCode", opened.get(0).getString("FunctionEvent"));
        assertEquals("INPERSONOLINFO", opened.get(0).getBundle("Config").getString("CASTATUS"));
        assertEquals("102", opened.get(1).getBundle("Config").getString("CASTATUS"));
        assertEquals("A123456789", ((UserInfo) opened.get(1).getBundle("Config").getSerializable("user")).getAccountId());
    }
}
