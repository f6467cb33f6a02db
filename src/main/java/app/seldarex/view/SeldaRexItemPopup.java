package app.seldarex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import app.seldarex.action.FlashOrderAction;
import app.seldarex.action.ItemSelectSeldaRexAction;
import app.seldarex.action.OptionSeldaRexAction;
import app.seldarex.action.SeldaRexAction;
import orderhelper.SpeedOrderHelper2;

/**
 * The speed order's item menu under the action bar's list icon: pick an item with the market's
 * picker, or edit the item list. onDismiss gets true when the menu closed for a pick.
 */
public class SeldaRexItemPopup {

    public interface PopupCallback {
        void onShow();

        void onItemSelected(STKItem item, SpeedOrderHelper2.SeldaRexData data);

        void onEditList();

        void onDismiss(boolean visible);
    }

    private final Context context;
    private final SeldaRexMarket market;
    private final PopupCallback callback;
    private PopupWindow popupWindow;
    private boolean picked;

    public SeldaRexItemPopup(Context context, SeldaRexMarket market, PopupCallback callback) {
        this.context = context;
        this.market = market;
        this.callback = callback;
    }

    private SeldaRexAction createAction() {
        SpeedOrderHelper2.SeldaRexCallback pickCallback = new SpeedOrderHelper2.SeldaRexCallback() {
            @Override
            public void onItemSelected(STKItem item, SpeedOrderHelper2.SeldaRexData data) {
                callback.onItemSelected(item, data);
            }
        };
        return createAction(context, market, pickCallback);
    }

    /** The market's picker: the product list for overseas futures, the option search for options, else the item list. */
    public static SeldaRexAction createAction(Context context, SeldaRexMarket market, SpeedOrderHelper2.SeldaRexCallback pickCallback) {
        if (market == SeldaRexMarket.OVERSEAS_FUTURES) {
            return new ItemSelectSeldaRexAction(context, pickCallback, market);
        }
        if (market == SeldaRexMarket.TW_OPTIONS) {
            return new OptionSeldaRexAction(context, pickCallback, market);
        }
        return new FlashOrderAction(context, pickCallback, market);
    }

    public void show(View anchor) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        picked = false;
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] {"選擇商品", "編輯清單"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked = position == 0;
                popupWindow.dismiss();
                if (position == 0) {
                    createAction().perform();
                } else {
                    callback.onEditList();
                }
            }
        });
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismiss(picked);
            }
        });
        popupWindow.showAsDropDown(anchor);
        callback.onShow();
    }

    public void release() {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
