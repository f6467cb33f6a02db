package picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.drateto.securities.object.ExchangeInfo;
import com.drateto.securities.object.ProductListManager;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a product of the overseas product list ("ELIST"): one row per product,
 * "exchange name"; the pick goes to the listener with its exchange and order parameters.
 */
public class ItemPickerDialog {

    public static class ExchangeSeries {
        public String name;
        public String id;

        public ExchangeSeries(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }

    public static class OrderParams {
        public String code;
        public String currency;
        public String contractSize;
        public String marketType;
        public String typeCode;
        public String month;
        public Bundle extras;
    }

    public interface ItemPickerListener {
        void onItemPicked(ExchangeSeries series, ExchangeInfo.ProductInfo product, OrderParams orderParams, STKItem item);

        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm(boolean confirmed);
    }

    private final Context context;
    private final ProductListManager productListManager;
    private final ItemPickerListener listener;
    private ConfirmListener confirmListener;

    public ItemPickerDialog(Context context, ProductListManager productListManager, ItemPickerListener listener) {
        this.context = context;
        this.productListManager = productListManager;
        this.listener = listener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /** Hands the item and its parameters to the listener as if picked. */
    public void confirmSelection(STKItem item, OrderParams orderParams) {
        if (item == null || orderParams == null) {
            return;
        }
        for (ExchangeInfo exchange : productListManager.getList("ELIST")) {
            for (ExchangeInfo.ProductInfo product : exchange.products.values()) {
                if (product.code.equals(orderParams.code)) {
                    listener.onItemPicked(new ExchangeSeries(exchange.name, exchange.id), product, orderParams, item);
                    return;
                }
            }
        }
    }

    public void show() {
        final List<ExchangeInfo> exchanges = new ArrayList<ExchangeInfo>();
        final List<ExchangeInfo.ProductInfo> products = new ArrayList<ExchangeInfo.ProductInfo>();
        for (ExchangeInfo exchange : productListManager.getList("ELIST")) {
            for (ExchangeInfo.ProductInfo product : exchange.products.values()) {
                exchanges.add(exchange);
                products.add(product);
            }
        }
        String[] rows = new String[products.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = exchanges.get(i).name + " " + products.get(i).name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (confirmListener != null) {
            builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmListener.onConfirm(true);
                }
            });
        }
        builder.setTitle("請選擇")
                .setItems(rows, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExchangeInfo exchange = exchanges.get(which);
                        ExchangeInfo.ProductInfo product = products.get(which);
                        OrderParams params = new OrderParams();
                        params.code = product.code;
                        STKItem item = new STKItem();
                        item.code = product.code;
                        item.name = product.name;
                        listener.onItemPicked(new ExchangeSeries(exchange.name, exchange.id), product, params, item);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
