package com.drateto.securities.object;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;
import android.app.Activity;
import android.net.Uri;
import ca.CaProvider;

/**
 * Helpers of the trade pages' views.
 */
public class TradeHelper {
    /** Products with custom fonts show the text in bold. */
    public static void applyFont(Context context, TextView view) {
        if (view != null && ACCInfo.getInstance().isUseCustomFonts()) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static void setProgressVisible(Activity activity, final CaProvider provider, final boolean visible) {
        if (activity == null || provider == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                provider.setProgressVisible(visible);
            }
        });
    }

    /**
     * Keeps the link's DratetoAction as the url-call-app code and the whole link as its parameter,
     * for the login to route to once it is done, and returns the link's text.
     */
    public static String parseUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        String data = uri.toString();
        String action = uri.isHierarchical() ? uri.getQueryParameter("DratetoAction") : null;
        if (action != null && action.length() > 0) {
            ACCInfo.getInstance().setUrlcallappCode(action);
            ACCInfo.getInstance().setUrlcallappParam(data);
        }
        return data;
    }
}
