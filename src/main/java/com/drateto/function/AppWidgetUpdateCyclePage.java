package com.drateto.function;

public class AppWidgetUpdateCyclePage extends BaseFragment {
}
