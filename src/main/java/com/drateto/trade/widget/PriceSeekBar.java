package com.drateto.trade.widget;

import android.content.Context;
import android.widget.SeekBar;

/**
 * A seek bar over an item's price range.
 */
public class PriceSeekBar extends SeekBar {
    public PriceSeekBar(Context context) {
        super(context);
    }
}
