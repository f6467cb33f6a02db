package trade;

/**
 * onResponse gets every reply the server gave, whatever its status code; onFailure a request that
 * got no reply, with code -1.
 */
public interface ResponseCallback {
    void onResponse(ResponseError response);

    void onFailure(int code, String message);
}
