package com.drateto.variable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigLoaderTest {

    @Test
    public void readsTheShippedFiles() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigLoader.reset(context);
        assertEquals("N", ConfigLoader.getConfig(context).getProperty("OPEN_RELOGIN"));
        assertEquals("確定", ConfigLoader.getMessages(context).getProperty("CONFIRM"));
        assertEquals("true", ConfigLoader.getSettings(context).getProperty("SYSTEM_SETTING_DEFAULT_SCREENSHOT"));
        assertEquals("無網路設定，請確認後再試。", ConfigLoader.loadProperties(context).getProperty("NO_APN_SETTING"));
        assertFalse(ConfigLoader.isShareEnabled(context));
    }

    @Test
    public void cachedPasswordIsReadBackFromPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(ConfigLoader.readBytes(context, "RD2Smart_1004"));
        PrefUtil.putString(context, "RD2Smart_1004", "abc");
        assertArrayEquals("abc".getBytes(StandardCharsets.UTF_8), ConfigLoader.readBytes(context, "RD2Smart_1004"));
    }

    @Test
    public void packetTextDropsPadding() {
        byte[] payload = "file.zip\0\0\0 v1.2 ".getBytes(StandardCharsets.UTF_8);
        assertEquals("file.zip", ConfigLoader.readFileName(payload, 0, 11));
    }
}
