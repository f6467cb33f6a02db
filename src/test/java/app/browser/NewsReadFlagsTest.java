package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.drateto.variable.object.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsReadFlagsTest {

    @Test
    public void flagsAreKeptPerAccountAndTheLastSaveWins() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.pid = "P1";
        AppConfig.account = "A1";
        NewsReadFlags.saveFlag(context, "n1", "read", true);
        NewsReadFlags.saveFlag(context, "n1", "voice", false);
        NewsReadFlags.saveFlag(context, "n1", "voice", true);
        NewsReadFlags.saveFlag(context, "n1", "mark", false);
        assertTrue(NewsReadFlags.isFlagSet(context, "n1", "voice"));
        assertFalse(NewsReadFlags.isFlagSet(context, "n1", "mark"));
        assertEquals(2, NewsReadFlags.countReadFlags(context, "n1"));

        AppConfig.account = "A2";
        assertFalse(NewsReadFlags.isFlagSet(context, "n1", "read"));
        assertEquals(0, NewsReadFlags.countReadFlags(context, "n1"));
    }
}
