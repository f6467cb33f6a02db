package com.drateto.function;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.belbezo.R;
import com.drateto.variable.object.PrefKeys;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.widget.DratetoTabLayoutV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkinSettingFragmentTest {

    @Test
    public void showsOneTabPerSkinAndStoresTheChosenOne() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        AppCompatActivity host = c.setup().get();
        SettingsStore store = new SettingsStore(host);
        store.load();
        store.putInt(PrefKeys.SKIN_SETTING, 3);
        for (String skin : new String[] {"0", "1", "2", "3"}) {
            ConfigLoader.getProperties(host).setProperty("SKIN_SETTING_" + skin, "skin " + skin);
        }
        SkinSettingFragment fragment = new SkinSettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        DratetoTabLayoutV2 tabs = (DratetoTabLayoutV2) fragment.getView().findViewById(DetailViewIds.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedTabPosition());
        tabs.getTabAt(1).select();
        store.load();
        assertEquals(1, store.getInt(PrefKeys.SKIN_SETTING, -1));
    }
}
