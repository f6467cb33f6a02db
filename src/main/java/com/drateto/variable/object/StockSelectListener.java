package com.drateto.variable.object;

/**
 * Told what is picked in the stock picker popup. onItemSelected returns true to close the popup.
 */
public interface StockSelectListener {
    boolean onItemSelected(STKItem item, ItemDetail detail, int position);

    void onItemClicked(STKItem item, int position);
}
