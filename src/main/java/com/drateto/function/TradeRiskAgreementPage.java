package com.drateto.function;

/**
 * The trade-risk agreement page: a page whose subclass puts the agreement text in place.
 */
public class TradeRiskAgreementPage extends BaseFragment {

    /**
     * Puts the agreement content in place.
     */
    protected void setupContent() {
    }
}
