package com.drateto.securities.object;

public interface FingerprintCallback {

    void onStart();

    void onCancel();

    void onSuccess();
}
