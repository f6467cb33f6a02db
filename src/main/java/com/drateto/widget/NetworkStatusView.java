package com.drateto.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The network status bar: the letters of the real-time query and push connections, of the delayed
 * ones, and the TP and RD2Smart marks. A null label is not shown. Real-time and delayed labels
 * stand as query/push pairs, "-" for a side without letters.
 */
public class NetworkStatusView extends TextView {
    private String strQuery;
    private String strPush;
    private String strDelayQuery;
    private String strDelayPush;
    private String strTP;
    private String strRD2Smart;

    public NetworkStatusView(Context context) {
        super(context);
    }

    public NetworkStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrQuery(String value) {
        strQuery = value;
        refresh();
    }

    public void setStrPush(String value) {
        strPush = value;
        refresh();
    }

    public void setStrDelayQuery(String value) {
        strDelayQuery = value;
        refresh();
    }

    public void setStrDelayPush(String value) {
        strDelayPush = value;
        refresh();
    }

    public void setStrTP(String value) {
        strTP = value;
        refresh();
    }

    public void setStrRD2Smart(String value) {
        strRD2Smart = value;
        refresh();
    }

    private void refresh() {
        StringBuilder text = new StringBuilder();
        append(text, pair(strQuery, strPush));
        append(text, pair(strDelayQuery, strDelayPush));
        append(text, strTP);
        append(text, strRD2Smart);
        setText(text.toString());
    }

    private static String pair(String query, String push) {
        if (TextUtils.isEmpty(query) && TextUtils.isEmpty(push)) {
            return null;
        }
        return (TextUtils.isEmpty(query) ? "-" : query) + "/" + (TextUtils.isEmpty(push) ? "-" : push);
    }

    private static void append(StringBuilder text, String label) {
        if (!TextUtils.isEmpty(label)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(label);
        }
    }
}
