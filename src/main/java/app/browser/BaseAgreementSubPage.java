package app.browser;

import android.content.Context;
import android.widget.FrameLayout;

import com.drateto.variable.object.IFunction;

/**
 * A page view of the agreement screens, bound to the function that hosts it.
 */
public class BaseAgreementSubPage extends FrameLayout {

    protected final IFunction contentView;

    public BaseAgreementSubPage(Context context, IFunction contentView) {
        super(context);
        this.contentView = contentView;
    }
}
