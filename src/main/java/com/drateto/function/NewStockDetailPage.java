package com.drateto.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ItemRecalc;

import java.util.ArrayList;

import keys.PreferenceKeys;
import network.PushListener;
import permission.PermissionUtil;
import request.RequestBuilder;
import trade.SessionManager;
import trade.TelegramResponse;

/**
 * The frame of the new stock detail screen (NEW_STOCK_DETAIL). Its Config (ItemSet and
 * ItemPosition, as the stock events carry them) goes into the shared bundle that
 * NewStockDetailFragment reads; it asks the quote of the stock, then holds one StockPage with the
 * detail screen, and forwards the stock's pushes to it. It answers the grandparent codes: 105
 * (the screen is back in view) asks the quote again, 106 opens the function of SelectCode.
 */
public class NewStockDetailPage extends BaseFragment implements PushListener {
    private STKItem stkItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle shared = PermissionUtil.readSavedArgs();
        if (args.containsKey(PreferenceKeys.STK_ITEM_LIST)) {
            ArrayList<STKItem> items = args.getParcelableArrayList(PreferenceKeys.STK_ITEM_LIST);
            int index = args.getInt(PreferenceKeys.STK_INDEX);
            shared.putParcelableArrayList(PreferenceKeys.STK_ITEM_LIST, items);
            shared.putInt(PreferenceKeys.STK_INDEX, index);
            shared.putParcelable(PreferenceKeys.STK_ITEM, items.get(index));
        }
        stkItem = shared.getParcelable(PreferenceKeys.STK_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(Id.fragment_stock_detail_old);
        return frame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SessionManager.getInstance().addPushListener(this);
        requestQuote();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SessionManager.getInstance().removePushListener(this);
        if (stkItem != null) {
            PublishTelegram.getInstance().unregister(stkItem.code);
        }
    }

    /**
     * Asks the quote of the stock; the first one opens the detail screen, later ones go to it. A
     * code the server does not know shows the server's message.
     */
    private void requestQuote() {
        if (stkItem == null) {
            return;
        }
        PublishTelegram publishTelegram = PublishTelegram.getInstance();
        trackTelegram(publishTelegram.send(publishTelegram.getPublishKey(stkItem.code, true),
                RequestBuilder.getInstance().buildQuery(stkItem.code), new PageReply() {
            @Override
            protected void onSuccess(TelegramResponse response) {
                STKItem item = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, response.body).items.get(0);
                if (item.errorMessage != null) {
                    AlertUtil.showMessage(activity, item.errorMessage);
                    return;
                }
                showQuote(item);
            }
        }));
    }

    private void showQuote(STKItem item) {
        Bundle shared = PermissionUtil.readSavedArgs();
        ArrayList<STKItem> items = shared.getParcelableArrayList(PreferenceKeys.STK_ITEM_LIST);
        if (items != null) {
            items.set(shared.getInt(PreferenceKeys.STK_INDEX), item);
        }
        shared.putParcelable(PreferenceKeys.STK_ITEM, item);
        stkItem = item;
        NewStockDetailFragment detail = getDetail();
        if (detail == null) {
            getChildFragmentManager().beginTransaction().add(Id.fragment_stock_detail_old, new StockPage(),
                    StockPage.class.getName()).commit();
            PublishTelegram.getInstance().subscribe(PublishTelegram.getInstance().getPublishKey(item.code, false), item.code);
        } else {
            detail.setStockItem(item);
            detail.refreshQuote();
        }
    }

    private NewStockDetailFragment getDetail() {
        Fragment page = getChildFragmentManager().findFragmentByTag(StockPage.class.getName());
        return page == null ? null : (NewStockDetailFragment) page.getChildFragmentManager()
                .findFragmentByTag(NewStockDetailFragment.class.getName());
    }

    @Override
    public void onPushMessage(String itemCode, String source) {
    }

    @Override
    public void onPushData(String itemCode, String source, byte[] buffer) {
        STKItem item = ParserTelegram.parse(ParserTelegram.ParserType.PUSH, buffer).items.get(0);
        NewStockDetailFragment detail = getDetail();
        if (detail != null && stkItem != null && stkItem.code.equals(item.code)) {
            STKItem old = new STKItem();
            ItemRecalc.copy(old, stkItem);
            ItemRecalc.merge(stkItem, item, true);
            detail.onStockChanged(old, item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105) {
            requestQuote();
        } else if (requestCode == 106 && "100030".equals(data.getStringExtra("SelectCode"))) {
            Bundle shared = PermissionUtil.readSavedArgs();
            Bundle config = new Bundle();
            config.putParcelableArrayList(PreferenceKeys.STK_ITEM_LIST, shared.getParcelableArrayList(PreferenceKeys.STK_ITEM_LIST));
            config.putInt(PreferenceKeys.STK_INDEX, shared.getInt(PreferenceKeys.STK_INDEX));
            config.putParcelable(PreferenceKeys.STK_ITEM, stkItem);
            openPage("MinutePrice", config);
        }
    }

    /**
     * The page of one stock, the detail screen's parent. After a section is opened or closed
     * (1003) it hands the detail screen the containers of the two folding sections, so that the
     * section just opened gets the stock.
     */
    public static class StockPage extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(activity);
            frame.setId(Id.fragment_stock_detail_old);
            if (getChildFragmentManager().findFragmentByTag(NewStockDetailFragment.class.getName()) == null) {
                getChildFragmentManager().beginTransaction().add(Id.fragment_stock_detail_old, new NewStockDetailFragment(),
                        NewStockDetailFragment.class.getName()).commit();
            }
            return frame;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            NewStockDetailFragment detail = (NewStockDetailFragment) getChildFragmentManager()
                    .findFragmentByTag(NewStockDetailFragment.class.getName());
            if (requestCode == 1003 && detail != null) {
                detail.getChildFragmentManager().executePendingTransactions();
                for (TextView title : new TextView[] {detail.stockInfoTitleView, detail.volumeTitleView}) {
                    if (title != null) {
                        detail.onActivityResult(1003, 0, new Intent().putExtra("container_id", (Integer) title.getTag()));
                    }
                }
            }
        }
    }
}
