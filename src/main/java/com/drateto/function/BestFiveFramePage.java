package com.drateto.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The frame page EventCenter opens for BEST_FIVE_FRAME: the best five of the stock, a
 * BestFiveFragment; its best-five child tells it each time the five levels are drawn anew.
 */
public class BestFiveFramePage extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return hostPart(new BestFiveFragment());
    }

    public void refreshBestFive() {
    }
}
