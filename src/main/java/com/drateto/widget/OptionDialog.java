package com.drateto.widget;

import android.content.Context;

/**
 * A ListDialog for picking one option, such as an account.
 */
public class OptionDialog extends ListDialog {

    public OptionDialog(Context context) {
        super(context);
    }

    public static class Builder extends ListDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected ListDialog newDialog(Context context) {
            return new OptionDialog(context);
        }
    }
}
