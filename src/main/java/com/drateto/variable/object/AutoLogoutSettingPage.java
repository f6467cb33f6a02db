package com.drateto.variable.object;

/**
 * An item picker page loaded through IFunction.loadTab: a tap or long tap on an item of the list
 * goes to these methods.
 */
public abstract class AutoLogoutSettingPage implements DynamicPageView {

    /** vars holds the item's trade types as the list knows them; true when the tap is taken. */
    public abstract boolean onItemClick(STKItem item, DecisionPage vars, int currentPage);

    public abstract void onItemLongClick(STKItem item, int which);
}
