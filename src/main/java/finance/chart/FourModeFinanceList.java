package finance.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

import request.RequestBuilder;
import time.TimeUtil;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * The watch list of list mode 4, the diagram list: one row per stock with its alerts (ALERTLIST)
 * under it, served by DiagramListAdapter. A refresh asks the quote server for the alerts again.
 */
public class FourModeFinanceList extends DefaultFinanceList {
    private RecyclerView recyclerView;
    private DiagramListAdapter adapter;
    private Bundle state;
    /** The stocks' alerts: code to its condition Bundles. */
    private Bundle alerts = new Bundle();

    @Override
    public void init(Activity activity, Bundle state) {
        this.activity = activity;
        this.state = state;
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        restoreState(state);
    }

    @Override
    public void attachTo(ViewGroup parentView) {
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        parentView.addView(recyclerView);
    }

    @Override
    public View getRootView() {
        return recyclerView;
    }

    @Override
    public void setItems(ArrayList<STKItem> items) {
        super.setItems(items);
        refresh();
    }

    @Override
    public void refresh() {
        StringBuilder codes = new StringBuilder();
        for (STKItem item : items) {
            codes.append(item.code).append(',');
        }
        PublishTelegram.getInstance().send(RequestBuilder.getInstance().buildItemListRequest(codes.toString(), TimeUtil.currentDate),
                new TelegramCallback() {
                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onResponse(final TelegramResponse response) {
                        if (response.resultCode != 0 || response.subCode != 0) {
                            return;
                        }
                        // "005": none of the stocks has an alert.
                        final boolean found = "000".equals(ParserTelegram.parseReturnCode(response.body));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alerts = found ? ParserTelegram.parseGroupList(response.body) : new Bundle();
                                notifyDataChanged();
                            }
                        });
                    }
                });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void notifyDataChanged() {
        if (recyclerView == null) return;
        ArrayList<DiagramItem> rows = new ArrayList<>();
        for (STKItem item : items) {
            DiagramItem row = new DiagramItem(item);
            ArrayList<Bundle> conditions = (ArrayList<Bundle>) alerts.getSerializable(item.code);
            if (conditions != null) row.getChildren().addAll(conditions);
            rows.add(row);
        }
        // the footer row
        rows.add(new DiagramItem(null));
        if (adapter == null) {
            adapter = new DiagramListAdapter(activity, rows, null, ViewGroup.LayoutParams.WRAP_CONTENT, callback, state);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateItems(rows, null);
        }
    }
}
