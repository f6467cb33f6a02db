package com.belbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;
import com.drateto.variable.object.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DratetoApplicationTest {
    @Test
    public void startSetsTheAppConfigurationFromItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DratetoApplication);
        assertEquals(app.getString(R.string.app_pid), AppConfig.appPid);
        assertEquals(Integer.parseInt(app.getString(R.string.product_type)), AppConfig.productType);
        assertEquals(AppConfig.appPid, ACCInfo.getInstance().getTpProdId());
        assertTrue(Properties.getInstance().enableCache);
    }
}
