package com.drateto.variable.object;

public interface FlowCallback {
    void onSuccess(int code, Object data);

    void onFail(int code, Object data);
}
