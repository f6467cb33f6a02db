package request;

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
}
