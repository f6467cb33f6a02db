package com.drateto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog listing items to pick one from. A pick closes the dialog and goes to the listener.
 */
public class ListDialog extends CommonDialog {
    protected ListView listView;

    public ListDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setView(listView);
    }

    /**
     * checked marks one item as chosen (-1: none). altStyle centres the items.
     */
    public void setItems(String[] items, final AdapterView.OnItemClickListener listener, int checked, final boolean altStyle) {
        listView.setChoiceMode(checked >= 0 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        int layout = checked >= 0 ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
        listView.setAdapter(new ArrayAdapter<String>(getContext(), layout, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(altStyle ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
                return view;
            }
        });
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public static class Builder {
        protected final Context context;
        private String title;
        private String[] items = new String[0];
        private AdapterView.OnItemClickListener listener;
        private boolean altStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public Builder setAltStyle(boolean altStyle) {
            this.altStyle = altStyle;
            return this;
        }

        protected ListDialog newDialog(Context context) {
            return new ListDialog(context);
        }

        public ListDialog create() {
            ListDialog dialog = newDialog(context);
            dialog.setTitle(title);
            dialog.setItems(items, listener, -1, altStyle);
            return dialog;
        }
    }
}
