package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;

import app.support.ConfigResourceIds;
import app.support.FlagResourceIds;

import com.belbezo.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void pinnedIdsReachTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> holder : new Class<?>[] {FlagResourceIds.class, ConfigResourceIds.class, DimenIds.class}) {
            for (Field field : holder.getFields()) {
                assertEquals(field.getName(), res.getResourceEntryName(field.getInt(null)));
            }
        }
        assertEquals(0x7f05000d, R.bool.IsShowCharge);
        assertEquals(false, res.getBoolean(FlagResourceIds.encrypt));
    }

    @Test
    public void startupStringsAreThere() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Integer.parseInt(res.getString(R.string.product_type));
        for (int id : new int[] {R.string.app_pid, R.string.app_name, R.string.setting_directory, R.string.app_sn,
                R.string.develop_show_mode}) {
            assertNotEquals(null, res.getString(id));
        }
    }
}
