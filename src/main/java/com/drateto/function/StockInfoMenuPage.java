package com.drateto.function;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drateto.variable.object.STKItem;

/**
 * 個股資訊查詢 (盤後資訊): the after-hours menu of the stock in Config "stkItem". Its items are the
 * parallel lists &lt;prefix&gt;_Name, _Code (the function event) and _Type (the Kind the page
 * shows); a tap opens the event with the stock and the kind.
 */
public class StockInfoMenuPage extends BaseFragment {
    protected String[] names;
    protected String[] codes;
    protected String[] types;

    protected String menuKey() {
        return "STOCK_INFO_MENU";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        names = properties.getProperty(menuKey() + "_Name", "").split(",");
        codes = properties.getProperty(menuKey() + "_Code", "").split(",");
        types = properties.getProperty(menuKey() + "_Type", "").split(",");
        ListView list = new ListView(inflater.getContext());
        list.setBackgroundColor(Color.BLACK);
        // The rows take a dark theme's light text on the black list.
        list.setAdapter(new ArrayAdapter<String>(new ContextThemeWrapper(inflater.getContext(), android.R.style.ThemeOverlay_Material_Dark),
                android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle config = new Bundle();
                config.putParcelable("stkItem", (STKItem) args.getParcelable("stkItem"));
                config.putString("Kind", types[position]);
                Bundle bundle = new Bundle();
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", codes[position]);
                bundle.putBundle("Config", config);
                callback.saveState(bundle);
            }
        });
        return list;
    }
}
