package com.drateto.function;

/**
 * The frame page EventCenter opens for BEST_FIVE_FRAME; its best-five child tells it each time
 * the five levels are drawn anew.
 */
public class BestFiveFramePage extends BaseFragment {
    public void refreshBestFive() {
    }
}
