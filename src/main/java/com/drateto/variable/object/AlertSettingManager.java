package com.drateto.variable.object;

import java.util.ArrayList;

/**
 * 自選清單的警示設定項目
 */
public class AlertSettingManager {

    public static class AlertSettingItem {
        public String code;
        public boolean enabled;

        public AlertSettingItem(String code, boolean enabled) {
            this.code = code;
            this.enabled = enabled;
        }
    }

    private static AlertSettingManager instance;

    private final ArrayList<AlertSettingItem> items = new ArrayList<>();

    public static synchronized AlertSettingManager getInstance() {
        if (instance == null) {
            instance = new AlertSettingManager();
        }
        return instance;
    }

    public ArrayList<AlertSettingItem> getItems() {
        return items;
    }
}
