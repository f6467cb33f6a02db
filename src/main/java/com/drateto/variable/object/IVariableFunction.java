package com.drateto.variable.object;

import android.view.View;

/**
 * The host activity's action-bar buttons a page hands over.
 */
public interface IVariableFunction {
    /** The page's left button, which the host takes as the way back. */
    void setLeftButton(View view);

    /** The page's back button, which the host takes as the way back. */
    void setBackButton(View view);
}
