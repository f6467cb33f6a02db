package app.resources;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import app.support.ConfigResourceIds;
import app.support.FlagResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void pinnedIdsReachTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("IsShowGetCertificate", res.getResourceEntryName(FlagResourceIds.IsShowGetCertificate));
        assertEquals("market_tse_tradetime", res.getResourceEntryName(ConfigResourceIds.market_tse_tradetime));
        assertEquals("mtrl_textinput_counter_margin_start", res.getResourceEntryName(DimenIds.mtrl_textinput_counter_margin_start));
        assertEquals(false, res.getBoolean(FlagResourceIds.encrypt));
    }
}
