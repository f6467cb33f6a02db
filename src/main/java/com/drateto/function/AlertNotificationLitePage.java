package com.drateto.function;

import android.content.SharedPreferences;

import java.util.Properties;

public class AlertNotificationLitePage extends BaseFragment {
    protected SharedPreferences tradeSetting;
    protected Properties configProperties;
    protected Properties messageProperties;
    protected Properties systemProperties;
    protected boolean orderModel;

    /** Whether the page is in order mode, taking orders rather than showing alerts. */
    protected void setOrderModel(boolean orderModel) {
        this.orderModel = orderModel;
    }

    /** Clears what the page shows before its views go. */
    protected void clearPage() {
    }
}
