package fingerprint;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

/**
 * Biometric login through BiometricPrompt (API 29 and later). sign asks for the biometric before
 * the account's login goes on.
 */
public class FingerprintCompat {

    public static boolean enabled;

    private static FingerprintHelper.Callback callback;
    private static FragmentActivity activity;

    public static void prepare(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager manager = (BiometricManager) context.getSystemService(Context.BIOMETRIC_SERVICE);
            enabled = manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        } else {
            enabled = false;
        }
    }

    public static void setCallback(FingerprintHelper.Callback value) {
        callback = value;
    }

    public static void init(FragmentActivity value) {
        activity = value;
    }

    public static void sign(String account, String password) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(account)
                .setNegativeButton(activity.getString(android.R.string.cancel), activity.getMainExecutor(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onCancel();
                                }
                            }
                        })
                .build();
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
