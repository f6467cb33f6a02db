package com.drateto.variable.object;

/**
 * 商品選取頁的回呼 (由 IFunction.loadTab 開啟)
 */
public abstract class AutoLogoutSettingPage implements StockSelectListener {

    public abstract boolean onItemClick(STKItem item, ItemDetail detail, int currentPage);

    public abstract void onItemLongClick(STKItem item, int which);

    @Override
    public boolean onItemSelected(STKItem item, ItemDetail detail, int position) {
        onItemLongClick(item, position);
        return false;
    }

    /**
     * A tap picks the item, with the trade types of its quote.
     */
    @Override
    public void onItemClicked(STKItem item, int position) {
        ItemDetail detail = new ItemDetail();
        detail.transType = item.transType;
        detail.tradeType = item.tradeType;
        onItemClick(item, detail, position);
    }
}
