package com.drateto.variable.utility;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Properties;

/**
 * 啟動時的公告 (設定檔 STARTUP_NOTICE 有內容才顯示，每天一次)
 */
public class StartupNotice {

    public static void show(Activity activity) {
        Properties config = ConfigLoader.getConfig(activity);
        String notice = config.getProperty("STARTUP_NOTICE", "");
        if (notice.isEmpty()) {
            return;
        }
        String today = ConfigLoader.getTodayString();
        if (today.equals(PrefUtil.getString(activity, "STARTUP_NOTICE_DATE"))) {
            return;
        }
        PrefUtil.putString(activity, "STARTUP_NOTICE_DATE", today);
        new AlertDialog.Builder(activity)
                .setMessage(notice)
                .setPositiveButton(ConfigLoader.getMessages(activity).getProperty("CONFIRM", "確定"), null)
                .show();
    }
}
