package app.bridge;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.IFunction;

import seldarex.futures.SeldaRexFuturesPage;
import seldarex.osf.SeldaRexOsfPage;
import seldarex.stock.SeldaRexStockPage;

/**
 * Creates the speed-order pages for their events; the other events get no page from it.
 */
public class SpeedOrderPlugin implements FragmentPlugin {
    @Override
    public void initialize() {

    }

    @Override
    public Fragment createFragment(Activity activity, EnumSet.EventType eventType) {
        switch (eventType) {
            case SPEED_ORDER_STOCK:
                return new SeldaRexStockPage();
            case SPEED_ORDER_FUTURES:
            case SPEED_ORDER_OPTION:
                return new SeldaRexFuturesPage();
            case SPEED_ORDER_OVERSEAS_FUTURES:
                return new SeldaRexOsfPage();
            default:
                return null;
        }
    }

    @Override
    public boolean handleFunction(Activity activity, String url, String title, IFunction functionType, Bundle bundle) {
        return false;
    }
}
