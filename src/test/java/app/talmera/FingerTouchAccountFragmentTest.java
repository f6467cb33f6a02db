package app.talmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static start.AppDriver.open;
import static start.AppDriver.startMain;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belbezo.MyDrateto;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.variable.object.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.IdRes;
import c9.Codec;
import y8.SyncTask;

@RunWith(RobolectricTestRunner.class)
public class FingerTouchAccountFragmentTest {

    @Test
    public void listsBindingsSavesTheSwitchAndDeletesAStoredAccount() {
        MyDrateto activity = startMain().get();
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

        FingerTouchAccountFragment fragment = (FingerTouchAccountFragment) open(activity, "FingerTouch", new Bundle());
        assertEquals("指紋登入設定", ((TextView) activity.getSupportActionBar().getCustomView().findViewById(IdRes.actionbar_title)).getText().toString());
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
