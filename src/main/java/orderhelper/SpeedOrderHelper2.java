package orderhelper;

import android.content.Context;
import android.os.Bundle;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.STKItem;

/**
 * What the speed-order pickers hand on: the picked item's data and the callback that takes it.
 */
public class SpeedOrderHelper2 {

    public interface SeldaRexCallback {
        void onItemSelected(STKItem item, SeldaRexData data);
    }

    /**
     * The picked item: code and name, and for an option its product, strike price, contract month
     * and call/put.
     */
    public static class SeldaRexData {
        public String code;
        public String name;
        public int type;
        public String displayName;
        public String productId;
        public String productName;
        public String strikePrice;
        public String contractMonth;
        public String callPut;
        public boolean lowCondition;

        public SeldaRexData(String code, String name, int type) {
            this.code = code;
            this.name = name;
            this.type = type;
            this.displayName = name;
        }
    }

    /**
     * The option product also trades in the full session: it is listed in the market bundle's
     * FOE_O, as SeldaRexBaseFragment.isFullSessionItem reads it.
     */
    public static boolean isLowConditionItem(Context context, String productId, String market) {
        Bundle bundle = AppConfig.marketBundle == null ? null : AppConfig.marketBundle.getBundle("FOE_O");
        return bundle != null && bundle.containsKey(productId);
    }
}
