/*
 * Thin subclass that passes its context and content view unchanged to BaseAgreementPage and adds
 * nothing of its own.
 */
package app.market;

import android.content.Context;

import com.drateto.variable.object.IFunction;

import app.browser.BaseAgreementPage;

public class AgreementPage extends BaseAgreementPage {
    public AgreementPage(Context pContext, IFunction pContentView) {
        super(pContext, pContentView);
    }
}
