/*
 * Contract a pluggable module fulfils: its name, icon, size, state checks, launch and layout
 * hooks, title, filter and log level, URL resolution, and stored byte payloads through getValue
 * and save. Registry.moduleCallbacks holds the active one; AbstractModuleCallbacks supplies
 * defaults for six of its methods.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

public interface ModuleCallbacks {
    Drawable getIcon(Activity activity, String url);
    boolean isEnabledModule();
    boolean onLaunch(Activity activity, String url, String path, Object params);
    ArrayList<String> getTlsIps();
    int getLogLevel();
    String getModuleName();
    boolean isVisible();
    void onLayout(Object unused, int v, int v1, int v2, int v3);
    void setLogLevel(int id);
    void onStart(Activity activity);
    boolean isReady();
    /**
     * getValue and save take the same Context and selectedItem arguments and pass the payload
     * as byte[].
     */
    byte[] getValue(Context context, String selectedItem);
    boolean isViewActive(Object url);
    /**
     * AbstractModuleCallbacks answers true for any batch action.
     */
    boolean onBatchAction(String url, String op, STKItem[] params);
    void showNotice(Context context, int unused, String message);
    boolean checkPageOpen(Activity activity);
    String getUrl();
    boolean hasUpdate();
    int[] getSize(Activity activity);
    boolean isRunning();
    boolean isAllowed(String url);
    void setTitle(String value);
    void setExtra(String a, String b);
    boolean hasFeature(String url);
    void setFilter(String value);
    String getTitle();
    boolean isThirdPartyLoggedIn(Activity activity);
    String[] splitGstks(Activity activity, String url);
    String resolve(String url);
    String updateStockIds(Activity activity, String url);
    boolean isPaused();
    boolean isTrusted();
    String getCacheKey();
    void save(Context context, String selectedItem, byte[] data);
    Object getExtras(Activity activity);
    int getStatus(Activity activity);

}
