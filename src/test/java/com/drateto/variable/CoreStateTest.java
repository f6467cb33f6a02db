package com.drateto.variable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.PriceParts;
import com.drateto.variable.utility.DebugInfo;
import com.drateto.variable.utility.PriceCalculator;
import com.drateto.variable.utility.PriceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreStateTest {

    @Test
    public void platformLevelFollowsLoginState() {
        AppConfig.setLoginState(2);
        assertTrue(AppConfig.getPlatformLevel() >= 2);
        // 重新登入時回到 1：需要登入的功能不再開啟
        AppConfig.setLoginState(1);
        assertFalse(AppConfig.getPlatformLevel() >= 2);
        assertTrue(AppConfig.getPlatformLevel() >= 1);
    }

    @Test
    public void recoveryStateSurvivesSaveAndRestore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig.userId = "A123";
        AppConfig.companyId = 100004;
        AppConfig.customListEnabled = true;
        AppConfig.saveCodes(new String[]{"07", "11"});
        ConstStrings.imei = "IMEI-1";
        JSONObject root = new JSONObject();
        root.put("CommonInfo", AppConfig.toJson());
        root.put("PhoneInfo", ConstStrings.toJson());
        DebugInfo.write(context, "SAVE_FUNCTION", root.toString());

        AppConfig.userId = "";
        AppConfig.companyId = 0;
        AppConfig.customListEnabled = false;
        AppConfig.saveCodes(null);
        ConstStrings.imei = "";

        JSONObject restored = new JSONObject(new String(DebugInfo.read(context, "SAVE_FUNCTION"), "UTF-8"));
        DebugInfo.delete(context, "SAVE_FUNCTION");
        AppConfig.fromJson(restored.getJSONObject("CommonInfo"));
        ConstStrings.fromJson(restored.getJSONObject("PhoneInfo"));
        assertEquals("A123", AppConfig.userId);
        assertEquals(100004, AppConfig.companyId);
        assertTrue(AppConfig.customListEnabled);
        assertArrayEquals(new String[]{"07", "11"}, AppConfig.presetCodes);
        assertEquals("IMEI-1", ConstStrings.imei);
        assertNull(DebugInfo.read(context, "SAVE_FUNCTION"));
    }

    @Test
    public void fractionPriceSplitsIntoParts() {
        PriceParts mixed = new PriceParts("123 5/8");
        assertEquals("123", mixed.integerPart);
        assertEquals("5", mixed.numerator);
        assertEquals("8", mixed.denominator);
        PriceParts fraction = new PriceParts("5/8");
        assertEquals("", fraction.integerPart);
        assertTrue(fraction.hasFraction());
        assertFalse(new PriceParts("123").hasFraction());
    }

    @Test
    public void tickStepsAndPriceDirection() {
        assertEquals("10.05", PriceCalculator.subtract("10.1", "0.05"));
        assertEquals("10.15", PriceCalculator.add("10.1", "0.05"));
        assertEquals(1, PriceUtil.compare("10.5", "10.45"));
        assertEquals(0, PriceUtil.compare("--", "10.45"));
        assertEquals(Color.RED, PriceUtil.getPriceColor("10", "10.5"));
        assertEquals(Color.GREEN, PriceUtil.getPriceColor("10", "9.5"));
        assertEquals(Color.WHITE, PriceUtil.getPriceColor("10", "10.00"));
    }
}
