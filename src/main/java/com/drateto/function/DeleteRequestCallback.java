/*
 * Handles the server's reply to a one-item alert delete: on success it asks the page's handler to
 * drop that item's alert data so both lists redraw, and it calls initViews on every path.
 */
package com.drateto.function;

import android.os.Message;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.variable.utility.AlertUtil;

import trade.TelegramCallback;
import trade.TelegramResponse;

class DeleteRequestCallback implements TelegramCallback {

    private FinanceListEditManagerBigPage page;

    private int position;

    DeleteRequestCallback(FinanceListEditManagerBigPage page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public void onTimeout() {
        AlertUtil.showAlert(page.activity, page.langProps.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        page.callback.initViews();
    }

    @Override
    public void onResponse(TelegramResponse response) {
        String body = response.body;
        String returnCode = ParserTelegram.parseReturnCode(body);
        // All three must hold for success: resultCode 0, subCode 0 and a parsed return code of
        // "000"; any other mix goes to the else branch.
        if (response.resultCode == 0 && response.subCode == 0 && returnCode.equals("000")) {
            Message message = new Message();
            // removes the item's alert data in the page's handler
            message.what = 4;
            // The value 4 matches the page's MSG_REMOVE_ITEM case, which reads obj as the item
            // code to remove from alertDataBundle.
            message.obj = page.itemCodes[position];
            page.messageHandler.sendMessage(message);
        } else {
            // A return code of "005" fails without an alert; any other failure shows the server's
            // message.
            if (!returnCode.equals("005"))
                AlertUtil.showAlert(page.activity, response.message);

        }
        // Reached after both branches, so initViews runs on success and failure alike, as
        // onTimeout also does.
        page.callback.initViews();
    }
}
