package com.drateto.variable.utility;

import android.content.Context;

import java.util.Properties;

public class ConfigLoader {
    public static Properties getProperties(Context context) {
        return new Properties();
    }
}
