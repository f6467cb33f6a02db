package com.drateto.finance.chart;

import android.app.Application;

/**
 * Settings the charts read: the application they draw in and the chart version type.
 */
public class ChartConfig {
    public static Application application;
    public static int versionType;
}
