package app.browser;

import android.content.Context;

import com.drateto.variable.object.IFunction;

import datastore.GroupStore;

/**
 * The host's group store, bound to the context and the function that hosts it.
 */
public class BaseAgreementPage extends GroupStore {

    protected final Context context;
    protected final IFunction contentView;

    public BaseAgreementPage(Context context, IFunction contentView) {
        this.context = context;
        this.contentView = contentView;
    }
}
