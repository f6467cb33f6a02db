package fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Finger-touch login through FingerprintManager (API 23 and later). A lock-out reported by the
 * reader marks it locked until reset.
 */
public class FingerprintHelper {

    public interface Callback {
        void onStart();

        void onCancel();

        void onSuccess();
    }

    public static boolean enabled;
    public static boolean active;

    private static FingerprintManager manager;
    private static CancellationSignal cancellationSignal;
    private static Callback callback;
    private static Dialog dialog;
    private static boolean locked;

    public static void prepare(Context context) {
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static boolean isAvailable() {
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static boolean isLocked() {
        return locked;
    }

    public static boolean isReady() {
        return enabled && isAvailable() && !locked;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setCallback(Callback value) {
        callback = value;
    }

    public static void setDialog(Dialog value) {
        dialog = value;
    }

    public static void authenticate() {
        authenticate(null);
    }

    public static void authenticate(FingerprintManager.CryptoObject cryptoObject) {
        if (!isAvailable()) {
            return;
        }
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        active = true;
        if (callback != null) {
            callback.onStart();
        }
        manager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (cancellationSignal != null && cancellationSignal != signal) {
                    return;
                }
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    locked = true;
                }
                finish();
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                finish();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, null);
    }

    public static void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        finish();
    }

    public static void reset() {
        cancel();
        locked = false;
    }

    private static void finish() {
        active = false;
        cancellationSignal = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
