package com.drateto.function;

public class Menu extends BaseFragment {
    public boolean subMenuShown;
}
