package com.drateto.function;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TickData;
import com.drateto.variable.utility.ItemRecalc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import keys.PreferenceKeys;
import permission.PermissionUtil;
import request.RequestBuilder;
import trade.TelegramResponse;

/**
 * A section of the new stock detail screen: the stock's ticks (GETTICK), newest first, a row each
 * with its time and, under the screen's headings, its price (成交), volume (單量) and change from
 * the reference price (漲跌). A new quote asks the ticks again.
 */
public class TransactionDetailFragment extends BaseFragment {
    protected STKItem stkItem;
    private ArrayAdapter<String[]> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stkItem = new STKItem();
        ItemRecalc.copy(stkItem, (STKItem) PermissionUtil.readSavedArgs().getParcelable(PreferenceKeys.STK_ITEM));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<String[]>(activity, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String[] fields = getItem(position);
                LinearLayout row = new LinearLayout(activity);
                for (String field : fields) {
                    TextView text = new TextView(activity);
                    text.setGravity(Gravity.RIGHT);
                    text.setTextColor(0xffffffff);
                    text.setText(field);
                    row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                return row;
            }
        };
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestTicks();
    }

    @Override
    public void setStockItem(STKItem item) {
        stkItem = new STKItem();
        ItemRecalc.copy(stkItem, item);
    }

    @Override
    public void onStockChanged(STKItem oldItem, STKItem newItem) {
        ItemRecalc.merge(stkItem, newItem, true);
        requestTicks();
    }

    @Override
    public void refreshQuote() {
        requestTicks();
    }

    /** The GETTICK request: every tick of the day. */
    protected String buildRequest() {
        return RequestBuilder.getInstance().build("GETTICK", stkItem.marketType, stkItem.code, 0, 1000);
    }

    /** Rows "seq|>price|>volume|>total volume|>HHmmss" as {time, price, volume, change}, newest first. */
    protected List<String[]> toRows(TickData tickData) {
        List<String[]> rows = new ArrayList<>();
        for (String[] tick : tickData.rows) {
            String time = tick[4].substring(0, 2) + ":" + tick[4].substring(2, 4) + ":" + tick[4].substring(4, 6);
            String change = stkItem.yesterdayClose == null ? ""
                    : new BigDecimal(tick[1]).subtract(new BigDecimal(stkItem.yesterdayClose)).toPlainString();
            rows.add(0, new String[] {time, tick[1], tick[2], change});
        }
        return rows;
    }

    private void requestTicks() {
        if (adapter == null || stkItem.code == null) {
            return;
        }
        PublishTelegram publishTelegram = PublishTelegram.getInstance();
        trackTelegram(publishTelegram.send(publishTelegram.getPublishKey(stkItem.code, true), buildRequest(), new PageReply() {
            @Override
            protected void onSuccess(TelegramResponse response) {
                adapter.clear();
                adapter.addAll(toRows(ParserTelegram.parseTick(response.body, false)));
            }
        }));
    }
}
