package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class DratetoActionBarButton extends Button {

    public DratetoActionBarButton(Context context) {
        super(context);
    }

    public DratetoActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
