package startup;

import android.app.Activity;

import app.bridge.Registry;
import app.bridge.SpeedOrderPlugin;
import app.talmera.AccountMenuBridge;
import app.talmera.LoginAccountBridge;
import app.talmera.LoginFlowBridge;
import app.talmera.LoginSettingsProvider;
import app.talmera.TpHostBridge;

/**
 * Fills the Registry with the product's bridges when the main activity is created, before any
 * page reads them.
 */
public class Startup {
    public static void init(Activity activity) {
        Registry.preferenceStore = new LoginSettingsProvider(activity);
        Registry.appHost = new LoginAccountBridge(activity);
        Registry.moduleCallbacks = new TpHostBridge(activity);
        Registry.configProvider = new LoginFlowBridge(activity);
        Registry.stockActionHandler = new AccountMenuBridge(activity);
        Registry.fragmentPlugin = new SpeedOrderPlugin();
    }
}
