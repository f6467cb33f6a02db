package com.drateto.variable.object.nativeafter;

import java.util.ArrayList;

public class PMPortfolio {
    public ArrayList<Period> items = new ArrayList<>();

    public static class Period {
        public ArrayList<Entry> list = new ArrayList<>();
    }

    public static class Entry {
        public String date;
        public String money;
    }
}
