package com.drateto.function;

import app.chart2.FinanceListFragment;

public class FinanceListManagerPage extends FinanceListFragment {
    /** The group marked chosen in the group menu (-1: none). */
    public static int groupMenuList = -1;
    /** The kind the host is told when the group menu shows. */
    public static String groupMenuDialog;
}
