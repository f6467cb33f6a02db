package com.drateto.variable.object;

import java.util.ArrayList;

/**
 * 分價/明細資料列，每列為欄位陣列
 */
public class TickData {
    public ArrayList<String[]> rows = new ArrayList<>();
}
