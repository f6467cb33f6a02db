package com.drateto.widget;

import android.content.Context;

/**
 * The dialog that app.cell.DialogUtil builds.
 */
public class CommonDialog extends DratetoDialog {

    public CommonDialog(Context context) {
        super(context);
    }
}
