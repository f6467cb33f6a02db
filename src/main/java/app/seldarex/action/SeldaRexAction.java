package app.seldarex.action;

import android.content.Context;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import orderhelper.SpeedOrderHelper2;

/**
 * Lets the user pick the item to trade in a speed-order market. perform opens the subclass's
 * picker; the picked item goes to the callback.
 */
public abstract class SeldaRexAction {

    public interface SeldaRexSubmitter {
        void onItemSelected(STKItem item, SpeedOrderHelper2.SeldaRexData data);
    }

    private final Context context;
    private final SpeedOrderHelper2.SeldaRexCallback callback;
    protected final SeldaRexMarket market;

    public SeldaRexAction(Context context, SpeedOrderHelper2.SeldaRexCallback callback, SeldaRexMarket market) {
        this.context = context;
        this.callback = callback;
        this.market = market;
    }

    public Context getContext() {
        return context;
    }

    public void perform() {
        openItemPicker(new SeldaRexSubmitter() {
            @Override
            public void onItemSelected(STKItem item, SpeedOrderHelper2.SeldaRexData data) {
                selectItem(item, data);
            }
        });
    }

    protected void selectItem(STKItem item, SpeedOrderHelper2.SeldaRexData data) {
        if (callback != null) {
            callback.onItemSelected(item, data);
        }
    }

    protected abstract void openItemPicker(SeldaRexSubmitter listener);
}
