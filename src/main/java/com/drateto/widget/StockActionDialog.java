package com.drateto.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * The actions offered for one stock: buy, sell, module, detail, trend and finance. Only the
 * actions given a listener are listed.
 */
public class StockActionDialog extends ListDialog {
    private final ArrayList<String> labels = new ArrayList<String>();
    private final ArrayList<View.OnClickListener> actions = new ArrayList<View.OnClickListener>();

    public StockActionDialog(Context context) {
        super(context);
    }

    /**
     * tags[2] is the stock code, tags[3] the title; withCode puts the code after the title.
     */
    public void setItems(int type, String[] tags, boolean withCode) {
        setTitle(withCode ? tags[3] + " " + tags[2] : tags[3]);
    }

    public void setOnBuyClick(View.OnClickListener listener) {
        addAction("買進", listener);
    }

    public void setOnSellClick(View.OnClickListener listener) {
        addAction("賣出", listener);
    }

    public void setOnModuleClick(View.OnClickListener listener) {
        addAction("模組", listener);
    }

    public void setOnDetailClick(View.OnClickListener listener) {
        addAction("個股資訊", listener);
    }

    public void setOnTrendClick(View.OnClickListener listener) {
        addAction("走勢分析", listener);
    }

    public void setOnFinanceClick(View.OnClickListener listener) {
        addAction("財務分析", listener);
    }

    private void addAction(String label, View.OnClickListener listener) {
        labels.add(label);
        actions.add(listener);
        setItems(labels.toArray(new String[0]), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actions.get(position).onClick(view);
            }
        }, -1, false);
    }
}
