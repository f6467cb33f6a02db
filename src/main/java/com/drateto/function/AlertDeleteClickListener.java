/*
 * Handles a tap on an alert-list row's delete icon by sending a request to remove that item's
 * alerts; DeleteRequestCallback handles the reply for the same page and row.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.telegram.publish.PublishTelegram;

import request.RequestBuilder;
import time.TimeUtil;

class AlertDeleteClickListener implements View.OnClickListener {

    private FinanceListEditManagerBigPage page;

    private int position;

    AlertDeleteClickListener(FinanceListEditManagerBigPage page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // callback.closeAll runs before the send, and DeleteRequestCallback calls
        // callback.initViews on every outcome.
        page.callback.closeAll();
        int tranNo = PublishTelegram.getInstance().send(RequestBuilder.getInstance().
                buildRequest(page.itemCodes[position], TimeUtil.currentDate), new DeleteRequestCallback(page, position));
        page.trackTelegram(tranNo);
    }
}
