package com.drateto.variable.object;

import java.util.ArrayList;

public class TickData {
    public ArrayList<String[]> rows = new ArrayList<>();
}
