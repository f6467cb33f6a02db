package app.talmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbezo.R;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.variable.object.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.support.IdRes;
import c9.Codec;
import y8.SyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerTouchAccountFragmentTest {

    @Test
    public void listsBindingsSavesTheSwitchAndDeletesAStoredAccount() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        AppCompatActivity activity = controller.setup().get();
        UserGroup.clear();
        UserInfo in = new UserInfo();
        in.setAccountId("A1");
        in.setKey("K1");
        in.setLoggedIn(true);
        UserInfo out = new UserInfo();
        out.setAccountId("B2");
        UserGroup.getInstance().addUser(in);
        UserGroup.getInstance().addUser(out);
        SyncTask store = new SyncTask(activity);
        store.save(Codec.encode("B2"), Codec.encode("K2"), AppConfig.appCode, "1");

        FingerTouchAccountFragment fragment = new FingerTouchAccountFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(IdRes.listview);
        assertEquals(2, list.getAdapter().getCount());

        View loggedIn = list.getAdapter().getView(0, null, list);
        loggedIn.findViewById(IdRes.switch_button).performClick();
        assertEquals("1", store.getAccounts(AppConfig.appCode).get(1)[2]);

        View stored = list.getAdapter().getView(1, null, list);
        stored.findViewById(IdRes.delete).performClick();
        assertFalse(store.contains(Codec.encode("B2"), AppConfig.appCode));
    }
}
