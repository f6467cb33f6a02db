package com.drateto.function;

/**
 * A section of the new stock detail screen.
 */
public class DealVolumeFragment extends BaseFragment {
}
