package request;

import android.app.Activity;
import android.os.Bundle;

/** Builds the request strings PublishTelegram sends: "FUNCTION?name=value&name=value". */
public class RequestBuilder {
    private static final RequestBuilder instance = new RequestBuilder();

    public static RequestBuilder getInstance() {
        return instance;
    }

    /** Quote of the codes (comma list); fields may be null for all. */
    public String buildQuery(String codes, String fields) {
        return "GETSTK?codes=" + codes + (fields == null ? "" : "&fields=" + fields);
    }

    /** The trend screen's request: the quote of the code. */
    public String build(String code) {
        return buildQuery(code);
    }

    public String buildQuery(String codes) {
        return buildQuery(codes, null);
    }

    /** GETTICK / GETRANGE: rows of a code from start (-1 = the last ones), count rows. */
    public String build(String function, String marketType, String code, int start, int count) {
        return function + "?market=" + marketType + "&code=" + code + "&start=" + start + "&count=" + count;
    }

    /** Alert conditions of the codes (empty = all). */
    public String buildItemListRequest(String codes, String date) {
        return "ALERTLIST?codes=" + codes + "&date=" + date;
    }

    /** Sets the conditions "type_value__count," of a code. */
    public String buildAlertRequest(String code, String conditions, String date) {
        return "ALERTSET?code=" + code + "&conds=" + conditions + "&date=" + date;
    }

    /** Deletes the alerts of the codes ("A" or "A,B,"). */
    public String buildRequest(String codes, String date) {
        return "ALERTDEL?codes=" + codes + "&date=" + date;
    }

    /** News list of a code, of one class or ("") all. */
    public String stockRequest(String type, String code, String classNo) {
        return "NEWS?type=" + type + "&code=" + code + "&class=" + classNo;
    }

    /** Login to the quote server with the bundle's values (ID, GSN, GSTKS, NETWORK_TYPE_NAME, ...). */
    public String buildLogin(Activity activity, Bundle values) {
        StringBuilder sb = new StringBuilder("LOGIN?");
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value != null) {
                if (sb.length() > 6) {
                    sb.append('&');
                }
                sb.append(key).append('=').append(value);
            }
        }
        return sb.toString();
    }

    /** Sends the custom groups of version gsn: payload is the groups' text. */
    public String buildGroupUpdate(Activity activity, String appCode, String gsn, String payload, String extra) {
        return "GROUPUPDATE?APP=" + appCode + "&GSN=" + gsn + "&GSTKS=" + payload + "&EXTRA=" + extra;
    }

    /** A trade-server file request: the file name, its date, kind and extension, for product id. */
    public String buildFileName(String name, String date, String kind, String extension, String prodId) {
        return "FUN=GETFILE,NAME=" + name + ",DATE=" + date + ",KIND=" + kind + ",EXT=" + extension + ",ID=" + prodId;
    }

    /** Saves an edited custom group of the account: its name text and its item key. */
    public String buildSaveRequest(Activity activity, String marketType, String account, String groupName, String itemKey) {
        return "SAVEGROUP?market=" + marketType + "&account=" + account + "&name=" + groupName + "&items=" + itemKey;
    }
}
