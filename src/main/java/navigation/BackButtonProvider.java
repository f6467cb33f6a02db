package navigation;

import android.app.Activity;

import com.drateto.trade.account.FloatingBackButton;

/**
 * An activity that shows a floating back button over its pages.
 */
public interface BackButtonProvider {
    FloatingBackButton getBackButton(Activity activity);
}
