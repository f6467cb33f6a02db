package com.drateto.function;

import android.content.SharedPreferences;

import java.util.Properties;

public class AlertNotificationLitePage extends BaseFragment {
    protected SharedPreferences tradeSetting;
    protected Properties configProperties;
    protected Properties messageProperties;
    protected Properties systemProperties;
}
