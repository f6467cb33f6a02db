package com.drateto.function;

/**
 * A section of the new stock detail screen.
 */
public class StockInfoMenuFragment extends BaseFragment {
}
