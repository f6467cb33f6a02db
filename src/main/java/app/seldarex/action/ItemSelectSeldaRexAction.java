/*
 * Opens a picker dialog over the product list and forwards the chosen STKItem to the submitter.
 */
package app.seldarex.action;

import android.content.Context;

import com.drateto.securities.object.ExchangeInfo;
import com.drateto.securities.object.ProductListManager;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;
import orderhelper.SpeedOrderHelper2;
import picker.ItemPickerDialog;

/**
 * 開啟選擇商品圖形面板
 */
public class ItemSelectSeldaRexAction extends SeldaRexAction {

    public ItemSelectSeldaRexAction(Context context, SpeedOrderHelper2.SeldaRexCallback callback, SeldaRexMarket market) {
        super(context, callback, market);
    }

    /**
     * Each pick is wrapped in SeldaRexData with the item's code and name and 0. A null listener
     * makes the pick a no-op.
     */
    @Override
    protected void openItemPicker(final SeldaRexSubmitter listener) {
        // Of the pick callback's arguments only item is used; series, account and order params are
        // ignored.
        ItemPickerDialog dialog = new ItemPickerDialog(getContext(), ProductListManager.getInstance(), new ItemPickerDialog.ItemPickerListener() {
            @Override
            public void onItemPicked(ItemPickerDialog.ExchangeSeries series, ExchangeInfo.ProductInfo account, ItemPickerDialog.OrderParams orderParams, STKItem item) {
                if (listener != null) {
                    SpeedOrderHelper2.SeldaRexData data = new SpeedOrderHelper2.SeldaRexData(item.code, item.name, 0);
                    listener.onItemSelected(item, data);
                }
            }

            // Cancelling does nothing further and never calls the submitter.
            @Override
            public void onCancel() {
                // do nothing
            }
        });
        // The dialog is shown at once; the pick arrives later through the callback, after
        // openItemPicker has returned.
        dialog.show();
    }
}
