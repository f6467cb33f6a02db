package callback;

/**
 * Told whether the certificate check of a login passed.
 */
public interface CaLoginCallback {
    void onResult(boolean ok, String message);
}
