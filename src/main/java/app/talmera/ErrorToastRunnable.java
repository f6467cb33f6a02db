/*
 * Shows the failed response's message in a dialog on the menu callback's activity;
 * AccountActionCallback posts it through runOnUiThread.
 */
package app.talmera;

import app.cell.DialogUtil;

import trade.TelegramResponse;

class ErrorToastRunnable implements Runnable {
   final AccountActionCallback callback;
   final TelegramResponse response;

   ErrorToastRunnable(AccountActionCallback callback, TelegramResponse response) {
      this.callback = callback;
      this.response = response;
   }

   @Override
   public void run() {
      DialogUtil.createMessageDialog(callback.menuCallback.activity, response.message).show();
   }
}
