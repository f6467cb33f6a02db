package com.drateto.function;

public class QuotePricePage extends BaseFragment {

    private static Callback callback;

    public static void setCallback(Callback callback) {
        QuotePricePage.callback = callback;
    }

    public interface Callback {
    }
}
