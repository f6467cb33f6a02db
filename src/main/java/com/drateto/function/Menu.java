package com.drateto.function;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.belbezo.R;
import com.drateto.function.kernal.TradeMainActivity;
import com.drateto.widget.DratetoTextView;

import trade.MenuItemData;
import trade.SessionManager;

/**
 * The root page: the main menu's items (SessionManager.getMenuItems). A tapped group shows its
 * items as a submenu, which Back closes; any other item is handed to the host's handleMenuClick,
 * which opens its function.
 */
public class Menu extends BaseFragment {
    public boolean subMenuShown;

    private GridView gridView;
    private MenuItemData[] items;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MenuItemData item = items[position];
            MenuItemData[] group = SessionManager.getInstance().getMenuItems(item.id);
            if (group.length > 0) {
                showItems(group);
                subMenuShown = true;
            } else {
                ((TradeMainActivity) activity).handleMenuClick(item.id, getName(item), new Bundle());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_menu_common, container, false);
        gridView = (GridView) contentView.findViewById(R.id.content);
        gridView.setNumColumns(1);
        gridView.setOnItemClickListener(itemClickListener);
        showItems(SessionManager.getInstance().getMenuItems());
        subMenuShown = false;

        getSupportActionBar().setDisplayShowCustomEnabled(false);
        // The button bar is built on the first menu and shown with it.
        callback.onDestroyView();
        callback.setProgressVisible(true);
        return contentView;
    }

    private void showItems(MenuItemData[] shown) {
        items = shown;
        gridView.setAdapter(new MenuAdapter());
    }

    private static String getName(MenuItemData item) {
        return item.customName != null ? item.customName : item.name;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && subMenuShown) {
            showItems(SessionManager.getInstance().getMenuItems());
            subMenuShown = false;
            return true;
        }
        return false;
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_menu_common, parent, false);
            }
            DratetoTextView tv = (DratetoTextView) convertView.findViewById(R.id.item);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(Color.LTGRAY);
            tv.setGravity(Gravity.CENTER);
            tv.setText(getName(items[position]));
            return convertView;
        }
    }
}
