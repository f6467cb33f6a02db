package com.drateto.variable.object;

public class ConstStrings {
    public static String host;
    public static String ip;
    public static final String PLATFORM = "ANDROID";
}
