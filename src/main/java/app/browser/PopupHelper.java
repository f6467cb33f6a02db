package app.browser;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.function.kernal.MainActivity;
import com.drateto.trade.widget.MenuPopup;
import com.drateto.variable.object.ItemDetail;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.StockSelectListener;
import com.drateto.variable.object.portfolio.CustomStockData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.IdRes;

/**
 * The stock picker: a popup listing the codes of the host's watch-list groups. A tap hands the
 * code to the listener as an item.
 */
public class PopupHelper {

    public static PopupWindow showStockPopup(Activity activity, MainActivity host, Bundle args,
            final StockSelectListener listener, String title, int index, View anchor) {
        CustomStockData data = host.getDataModel().load(activity);
        final List<String> codes = new ArrayList<>();
        for (String gid : data.groupIds) {
            String[] groupCodes = data.groupCodes.getStringArray(gid);
            if (groupCodes != null) {
                Collections.addAll(codes, groupCodes);
            }
        }

        MenuPopup popup = new MenuPopup(activity, new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, codes), 0, 0);
        ((TextView) popup.getContentView().findViewById(IdRes.title)).setText(title);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                STKItem item = new STKItem();
                item.code = codes.get(position);
                listener.onItemSelected(item, new ItemDetail(), position);
            }
        });
        if (anchor != null) {
            popup.showAsDropDown(anchor);
        } else {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return popup;
    }
}
