package com.drateto.variable.object;

public interface StockSelectListener {
    boolean onItemSelected(STKItem item, ItemDetail detail, int position);

    void onItemClicked(STKItem item, int position);
}
