package app.security;

/**
 * The fingerprint flags carried across an activity switch: whether the device supports finger
 * login and whether the native reader accepted it.
 */
public class FingerprintState {

    public static boolean supported;
    public static boolean nativeFingerOk;
}
