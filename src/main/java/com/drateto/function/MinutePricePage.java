package com.drateto.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The volume-per-price page (MINUTE_PRICE: DealVolFrame, MinutePrice) of the stock: a
 * DealVolumeFragment.
 */
public class MinutePricePage extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return hostPart(new DealVolumeFragment());
    }
}
