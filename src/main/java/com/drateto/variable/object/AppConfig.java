package com.drateto.variable.object;

public class AppConfig {
    public static String HKType = "";
    public static String USType = "";
    public static String CNType = "";
}
