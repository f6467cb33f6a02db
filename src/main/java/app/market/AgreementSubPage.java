/*
 * Thin subclass that forwards its context and content view unchanged to BaseAgreementSubPage and
 * adds no behavior of its own.
 */
package app.market;

import android.content.Context;

import com.drateto.variable.object.IFunction;

import app.browser.BaseAgreementSubPage;

public class AgreementSubPage extends BaseAgreementSubPage {
    public AgreementSubPage(Context pContext, IFunction pContentView) {
        super(pContext, pContentView);
    }
}
