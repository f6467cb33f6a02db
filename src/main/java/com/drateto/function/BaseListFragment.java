package com.drateto.function;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.belbezo.R;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

/**
 * A menu page that lists the functions handed to it in its arguments ("functionName" and
 * "functionID"), at most getMaxItems() rows, and opens the tapped one through the host.
 */
public abstract class BaseListFragment extends BaseFragment {

    protected Properties config;
    protected Context context;
    protected ListView listView;
    private String[] names;
    private String[] codes;

    protected abstract void onItemViewCreated(View convertView, int position);

    protected abstract int getExtraItemCount();

    protected abstract void setupActionBar(LayoutInflater inflater, ViewGroup container);

    protected abstract int getMaxItems();

    protected abstract AbsListView.LayoutParams createLayoutParams();

    protected abstract int getItemLayoutId();

    protected abstract int getDividerColor(int ID);

    protected abstract int getListBackgroundColor();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        config = ConfigLoader.getMessageProperties(context);
        names = args.getStringArray("functionName");
        codes = args.getStringArray("functionID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupActionBar(inflater, container);
        listView = new ListView(context);
        listView.setBackgroundColor(getListBackgroundColor());
        listView.setDivider(new ColorDrawable(getDividerColor(listView.getId())));
        listView.setDividerHeight(1);
        listView.setAdapter(new ItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (codes == null || position >= codes.length || callback == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", codes[position]);
                callback.saveState(bundle);
            }
        });
        return listView;
    }

    public static class ActionBarHelper {
        private final ActionBar bar;

        ActionBarHelper(ActionBar bar) {
            this.bar = bar;
        }

        public void setDisplayOptions(int options) {
            if (bar != null) bar.setDisplayOptions(options);
        }

        public void setCustomView(View view) {
            if (bar != null) bar.setCustomView(view);
        }

        /** Back to the title with no custom view. */
        public void reset() {
            if (bar != null) {
                bar.setDisplayShowCustomEnabled(false);
                bar.setDisplayShowTitleEnabled(true);
            }
        }

        public void setHomeEnabled(boolean enabled) {
            if (bar != null) bar.setDisplayHomeAsUpEnabled(enabled);
        }

        public void setTitleEnabled(boolean enabled) {
            if (bar != null) bar.setDisplayShowTitleEnabled(enabled);
        }

        /** Shows view as the bar's custom view. */
        public void attachView(View view) {
            if (bar != null) {
                bar.setDisplayShowCustomEnabled(true);
                bar.setCustomView(view);
            }
        }
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = (names == null ? 0 : names.length) + getExtraItemCount();
            return Math.min(count, getMaxItems());
        }

        @Override
        public Object getItem(int position) {
            return names != null && position < names.length ? names[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
                convertView.setLayoutParams(createLayoutParams());
            }
            TextView tv = (TextView) convertView.findViewById(R.id.item);
            if (tv != null) {
                tv.setText(names != null && position < names.length ? names[position] : "");
            }
            onItemViewCreated(convertView, position);
            return convertView;
        }
    }
}
