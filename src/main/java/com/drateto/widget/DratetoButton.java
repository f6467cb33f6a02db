package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class DratetoButton extends Button {

    public DratetoButton(Context context) {
        super(context);
    }

    public DratetoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
