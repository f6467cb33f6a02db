package app.browser;

import android.content.Context;

import com.drateto.variable.object.IFunction;

import datastore.StockDataRepository;

/**
 * The host's stock data store, bound to the context and the function that hosts it.
 */
public class BaseAgreementSubPage extends StockDataRepository {

    protected final Context context;
    protected final IFunction contentView;

    public BaseAgreementSubPage(Context context, IFunction contentView) {
        this.context = context;
        this.contentView = contentView;
    }
}
