package com.drateto.widget;

import android.content.Context;

/**
 * The list dialog that app.cell.DialogUtil.showListDialog builds.
 */
public class DetailInfoDialog extends ListDialog {

    public DetailInfoDialog(Context context) {
        super(context);
    }
}
