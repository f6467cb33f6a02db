/*
 * Contract through which this code asks the hosting app for account, session, market, locale and
 * device details, and asks it to refresh, reset, save state or log out. The active implementation
 * lives in Registry.appHost; AbstractAppHost supplies findAccount and getLocalIp.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.drateto.variable.object.STKItem;

public interface AppHost {
    String getHkMarketType();
    String resolveUrl(Context context, String url);
    String getAccount();
    boolean isStockVisible(STKItem stock);
    String getBrokerId();
    void refreshData();
    void onBillReportUpdated(Activity activity);
    String getAppName();
    void refreshStatus(Activity activity);
    boolean hasPermission(String permission);
    String getLocalizedText(String url);
    String getSessionToken();
    String getChannelId();
    int getAccountType();
    String getCnMarketType();
    void reset();
    void clearSession();
    boolean isNetworkAvailable();
    String parseUri(Uri uri);
    int getVersionCode();
    int getOrientation();
    String getToken();
    String[] getTabTitles(int count);
    void logout(int timeout, String gback);
    boolean isDebug();
    String getUsMarketType();
    Bundle saveState(Context context, Bundle bundle);
    String getAccountId();
    boolean isHostLoggedIn();
    void initialize(Context context);
    int getAccountCount(int type);
    boolean isEnabled(int type);
    String encodeParam(String param);
    /**
     * AbstractAppHost returns null here for every type.
     */
    String findAccount(int type);
    void restoreState(Context context, Bundle bundle);
    int getPlatformId();
    boolean isTablet();
    String getLocalIp();
}
