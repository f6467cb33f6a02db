package c9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.drateto.variable.object.EnumSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import q9.AppPrefsHolder;
import q9.WindowObserver;
import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void valuesOutliveTheStoreThatWroteThem() {
        PrefStore writer = new PrefStore(app);
        writer.load();
        writer.putBoolean("orderFromAccount", true);
        writer.putInt("FinanceListMode", 3);

        PrefStore reader = new PrefStore(app);
        reader.loadDefault();
        assertTrue(reader.getBoolean("orderFromAccount", false));
        // The settings screens read the same default file.
        SettingsStore settings = new SettingsStore(app);
        settings.init();
        assertEquals(3, settings.getInt("FinanceListMode", 0));
        settings.remove("FinanceListMode").remove("orderFromAccount");
        assertFalse(reader.contains("FinanceListMode"));
    }

    @Test
    public void namedFilesAreKeptApart() {
        PrefStore news = new PrefStore(app);
        news.open("NewChannel");
        news.putString("NewsChannelEditSubscribe", "A,B");
        PrefStore other = new PrefStore(app);
        assertFalse(other.hasKey("NewsChannelEditSubscribe"));
        other.setPrefName("NewChannel");
        assertEquals("A,B", other.getString("NewsChannelEditSubscribe", ""));

        other.load();
        other.clearStore("NewChannel");
        news.open("NewChannel");
        assertFalse(news.contains("NewsChannelEditSubscribe"));
    }

    @Test
    public void windowEventsReachOnlyObserversOfTheirType() {
        final List<Bundle> seen = new ArrayList<>();
        WindowObserver observer = new WindowObserver() {
            @Override
            public void onObserverNotified(EnumSet.ObserverType type, Bundle before, Bundle after) {
                seen.add(before);
            }
        };
        int others = AppPrefsHolder.WindowEvents.getCount(EnumSet.ObserverType.NOTIFICATION_RECEIVER);
        AppPrefsHolder.observers.register(observer, EnumSet.ObserverType.NOTIFICATION_RECEIVER);
        assertEquals(others + 1, AppPrefsHolder.WindowEvents.getCount(EnumSet.ObserverType.NOTIFICATION_RECEIVER));
        Bundle data = new Bundle();
        AppPrefsHolder.WindowEvents.dispatch(EnumSet.ObserverType.WINDOW_CHANGE, data, null);
        AppPrefsHolder.WindowEvents.dispatch(EnumSet.ObserverType.NOTIFICATION_RECEIVER, data, null);
        AppPrefsHolder.observers.unregister(observer, EnumSet.ObserverType.NOTIFICATION_RECEIVER);
        AppPrefsHolder.WindowEvents.dispatch(EnumSet.ObserverType.NOTIFICATION_RECEIVER, data, null);
        assertEquals(1, seen.size());
        assertEquals(others, AppPrefsHolder.WindowEvents.getCount(EnumSet.ObserverType.NOTIFICATION_RECEIVER));
    }

    @Test
    public void savedStateRestoresTheDeepLinkFields() throws Exception {
        AppPrefsHolder.code = "2330,";
        AppPrefsHolder.position = 4;
        AppPrefsHolder.newStkDetail = true;
        JSONObject saved = new JSONObject(AppPrefsHolder.toJson().toString());
        AppPrefsHolder.code = null;
        AppPrefsHolder.position = 0;
        AppPrefsHolder.newStkDetail = false;
        AppPrefsHolder.fromJson(saved);
        assertEquals("2330,", AppPrefsHolder.code);
        assertEquals(4, AppPrefsHolder.position);
        assertTrue(AppPrefsHolder.newStkDetail);
        assertNull(AppPrefsHolder.gid);
        assertTrue(AppPrefsHolder.appPrefs.getBoolean(r9.BundleKeys.NEED_RELOAD, false));
    }
}
