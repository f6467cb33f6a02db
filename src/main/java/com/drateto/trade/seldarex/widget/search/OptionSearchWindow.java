package com.drateto.trade.seldarex.widget.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drateto.securities.object.ExchangeInfo;
import com.drateto.securities.object.ProductListManager;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

import telegram.CommandBuilder;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * Lets the user pick an option. The quote server's option list file ("OLIST", rows
 * "product id=product name,option code;...") gives the products and their option codes, and each
 * option's quote gives its contract month (monthCode) and, in extraData, its strike price (STRIKE)
 * and call or put (CALLPUT, "C" or "P"). One row per option: product, month, strike, call/put.
 */
public class OptionSearchWindow {

    public enum CallPut {
        Call("買權"), Put("賣權");

        private final String label;

        CallPut(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static class OptionInfo {
        public String code;
        public String productId;
        public String productName;
        public String strikePrice;
        /** yyyyMM, with a week suffix for weekly contracts */
        public String contractMonth;
        public CallPut callPut;
    }

    public interface OnOptionSelectedListener {
        void onSelected(int which, OptionInfo option);

        void onCancel();
    }

    private final Context context;
    private final OnOptionSelectedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OptionSearchWindow(Context context, OnOptionSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Loads the option list file, then the quotes of its options, and lists them. */
    public void show() {
        PublishTelegram.getInstance().send("S", CommandBuilder.getInstance().getFile("OLIST", "OLIST.txt", "", ".txt"), new Failure("下載選擇權清單") {
            @Override
            public void onResponse(TelegramResponse response) {
                Bundle file = response.isSuccess() ? ParserTelegram.parseFile(response.data) : null;
                if (file == null || file.getByte("STATUS") == 2) {
                    onTimeout();
                    return;
                }
                ProductListManager.getInstance().saveFile(context, file, "OLIST");
                final List<ExchangeInfo.ProductInfo> options = new ArrayList<ExchangeInfo.ProductInfo>();
                List<String> codes = new ArrayList<String>();
                for (ExchangeInfo product : ProductListManager.getInstance().getList("OLIST")) {
                    for (ExchangeInfo.ProductInfo option : product.products.values()) {
                        options.add(option);
                        codes.add(option.code);
                    }
                }
                PublishTelegram.getInstance().send("S", CommandBuilder.getInstance().getStockInfo(TextUtils.join(",", codes)), new Failure("查詢選擇權報價") {
                    @Override
                    public void onResponse(TelegramResponse quotes) {
                        if (!quotes.isSuccess()) {
                            onTimeout();
                            return;
                        }
                        List<STKItem> items = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.decode(quotes.data)).items;
                        final List<OptionInfo> infos = new ArrayList<OptionInfo>();
                        for (int i = 0; i < items.size() && i < options.size(); i++) {
                            infos.add(toOption(options.get(i), items.get(i)));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showList(infos);
                            }
                        });
                    }
                });
            }
        });
    }

    private static OptionInfo toOption(ExchangeInfo.ProductInfo option, STKItem item) {
        OptionInfo info = new OptionInfo();
        info.code = option.code;
        info.productId = option.exchangeId;
        info.productName = option.name;
        info.contractMonth = item.monthCode;
        Bundle extra = item.extraData == null ? new Bundle() : item.extraData;
        info.strikePrice = extra.getString("STRIKE");
        info.callPut = "P".equals(extra.getString("CALLPUT")) ? CallPut.Put : CallPut.Call;
        return info;
    }

    private void showList(final List<OptionInfo> infos) {
        String[] rows = new String[infos.size()];
        for (int i = 0; i < rows.length; i++) {
            OptionInfo info = infos.get(i);
            rows[i] = info.productName + " " + info.contractMonth + " " + info.strikePrice + " " + info.callPut.getLabel();
        }
        new AlertDialog.Builder(context)
                .setTitle("請選擇")
                .setItems(rows, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelected(which, infos.get(which));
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

    /** A request that shows what failed when it times out or its reply is not usable. */
    private abstract class Failure implements TelegramCallback {
        private final String what;

        Failure(String what) {
            this.what = what;
        }

        @Override
        public void onTimeout() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AlertUtil.show(context, what + "失敗");
                }
            });
        }
    }
}
