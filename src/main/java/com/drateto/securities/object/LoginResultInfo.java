package com.drateto.securities.object;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import androidx.fragment.app.FragmentActivity;

/**
 * The device-side half of a login: whether fingerprint login is there and on, and the signing of
 * the account and password once the finger is accepted.
 */
public abstract class LoginResultInfo {

    public abstract void prepare(Context context);

    public abstract boolean isSupported();

    public abstract boolean isDeviceLocked();

    public abstract void checkReady();

    public abstract void setEnabled(boolean enabled);

    public abstract boolean isEnabled();

    public abstract boolean isActive();

    public abstract void setActive(boolean isActive);

    public abstract void startAuthentication();

    public abstract void authenticate(FingerprintManager.CryptoObject cryptoObject);

    public abstract void cancel();

    public abstract void setCallback(FingerprintCallback callback);

    public abstract void init(FragmentActivity activity);

    public abstract boolean sign(String account, String password);

    public abstract void reset();

    public abstract void setDialog(Dialog dialog);
}
