package com.drateto.function;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ticks page (TRANSACTIONDETAIL) of the stock: a TransactionDetailFragment.
 */
public class TransactionDetailPage extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return hostPart(new TransactionDetailFragment());
    }
}
