package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.drateto.variable.object.STKItem;

/**
 * Host services used by the bridge. AbstractAppHost supplies a default only for getStringRes.
 */
public interface AppHost {
    String getBaseUrl();
    String resolveUrl(Context context, String url);
    String getDeviceModel();
    boolean isStockVisible(STKItem stock);
    String getCountryCode();
    void refreshData();
    void attachActivity(Activity activity);
    String getAppName();
    void onActivityCreated(Activity activity);
    boolean hasPermission(String permission);
    String getLocalizedText(String url);
    String getSessionToken();
    String getChannelId();
    int getAccountType();
    String getUserAgent();
    void onResumeHost();
    void clearSession();
    boolean isNetworkAvailable();
    String parseDeepLink(Uri uri);
    int getVersionCode();
    int getOrientation();
    String getPackageName();
    String[] getTabTitles(int count);
    void showToast(int duration, String msg);
    boolean isDebug();
    String getLocale();
    /**
     * Receives both a Context and a Bundle, and returns a Bundle.
     */
    Bundle buildArguments(Context context, Bundle bundle);
    String getAppVersion();
    boolean isHostLoggedIn();
    void initialize(Context context);
    int getColorRes(int resId);
    boolean isFeatureEnabled(int featureId);
    String encodeParam(String param);
    String getStringRes(int resId);
    void openPage(Context context, Bundle params);
    int getPlatformId();
    boolean isTablet();
}
