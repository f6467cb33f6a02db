/*
 * Sets up process-wide state when the app starts. attachBaseContext installs multidex, then
 * onCreate copies string and boolean resources into the static AppConfig and ConstStrings fields,
 * derives the device id from ANDROID_ID, and fills the shared ACCInfo and Properties singletons.
 * It then loads the native library and initializes encryption and the preference store, in that
 * order.
 */
package com.belbezo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import config.CryptoSetup;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;

import nativelib.NativeLoader;
import prefs.PreferenceStore;

public class DratetoApplication extends MultiDexApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, so this
        // happens before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppConfig.appPid = getString(R.string.app_pid);
        AppConfig.appName = getString(R.string.app_name);
        AppConfig.settingDirectory = getString(R.string.setting_directory);
        // product_type must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and startup stops here.
        AppConfig.productType = Integer.parseInt(getString(R.string.product_type));
        AppConfig.setAppSn(getString(R.string.app_sn));

        AppConfig.developShowMode = getString(R.string.develop_show_mode);

        // The device's id is the one Android serves apps (ANDROID_ID), also in place of the IMEI,
        // which apps are not given. A device that gives none keeps hasUniqueId false.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppConfig.uniqueID = androidId == null ? "" : androidId;
        AppConfig.hasUniqueId = !AppConfig.uniqueID.isEmpty();
        ConstStrings.deviceId = AppConfig.uniqueID;
        ConstStrings.imei = AppConfig.uniqueID;
        ConstStrings.phoneModel = Build.MODEL;
        ConstStrings.productName = AppConfig.appName;
        // appCode comes from the unique_id resource, not from the device id above; appKey, set
        // next, reuses the app pid.
        ConstStrings.appCode = getString(R.string.unique_id);
        AppConfig.appCode = ConstStrings.appCode;
        ConstStrings.appKey = AppConfig.appPid;

        AppConfig.logLevel = 2;

        AppConfig.allowAccountSwitch = true;

        // Product type 100001 marks the special product and sets ACCInfo's foStop to false; any
        // other type leaves both untouched.
        if (AppConfig.productType == 100001) {
            AppConfig.isSpecialProduct = true;
            ACCInfo.getInstance().setFoStop(false);
        }

        // The Application object itself is handed to ACCInfo through setActivity.
        ACCInfo.getInstance().setActivity(this);
        ACCInfo.getInstance().setTpProdId(AppConfig.appPid);
        ACCInfo.getInstance().setActivePopMsg(true);
        ACCInfo.getInstance().setTwcaSingle(true);
        ACCInfo.getInstance().setVoteWeb(true);

        AppConfig.debugMode = true;

        // Exceptions from the native load are only printed and startup continues;
        // UnsatisfiedLinkError is an Error, not an Exception, so it reaches its own catch and
        // stops startup as a RuntimeException.
        try {
            NativeLoader.load(this);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            throw new RuntimeException("Load JNI ERROR");
        }

        // Whether encryption is on comes from the encrypt boolean resource.
        CryptoSetup.init(this, getResources().getBoolean(R.bool.encrypt));
        PreferenceStore.instance.load(this);

        // FingerTouch Feature
        ACCInfo.getInstance().setFingerTouch(true);

        Properties.getInstance().enableLogging = true;
        Properties.getInstance().enableCache = true;
    }
}
