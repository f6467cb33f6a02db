/*
 * Handles the server's answer to a sub-command sent from a menu dialog, and first resets the
 * function's views whatever the outcome. On success it parses the reply into an accounts object
 * and bundles it with the device and app identity and the menu selection that MenuActionCallback
 * holds. That bundle asks the function to open the AccountsDetail event. A failed response shows
 * its message through ErrorToastRunnable, and a timeout shows a configured message.
 */
package app.talmera;

import android.os.Bundle;

import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.trade.account.AccountsDetail;
import com.drateto.trade.account.PassArguments;
import com.drateto.trade.account.TelegramParser;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;

import trade.TelegramCallback;
import trade.TelegramResponse;

class AccountActionCallback implements TelegramCallback {
   final MenuActionCallback menuCallback;
   /**
    * Raw sub-command as MenuActionCallback received it, with any "]" or "}" prefix still attached.
    */
   final String command;

   AccountActionCallback(MenuActionCallback menuCallback, String command) {
      this.menuCallback = menuCallback;
      this.command = command;
   }

   @Override
   public void onTimeout() {
      AlertUtil.showMessage(menuCallback.activity, ConfigLoader.loadMessages(menuCallback.activity).getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
      menuCallback.function.initViews();
   }

   @Override
   public void onResponse(TelegramResponse response) {
      menuCallback.function.initViews();

      // Success needs both codes to be zero; any other pair takes the error branch.
      if (response.statusCode == 0 && response.errorCode == 0) {
         TelegramParser resolver = new TelegramParser();
         TPTelegramData result = resolver.parse(menuCallback.activity, response);
         AccountVariable accountVariable = new AccountVariable(
                 ACCInfo.getInstance().getTpProdId(),
                 ACCInfo.getInstance().getTpProdId(),
                 AppConfig.getSerialNumber(),
                 AppConfig.timeMargin,
                 ConstStrings.imei,
                 "G:" + AppConfig.getAppCode(),
                 ACCInfo.getInstance().getTPUniqueID(),
                 AppConfig.serverMode == 100001);
         // The constructor gets the menu item's own command, while config.command gets the
         // sub-command. For code "A1", item command "X" and sub-command "[q]Y", they are "A1=X"
         // and "A1=[q]Y".
         AccountsDetail.Parameter config = new AccountsDetail.Parameter(menuCallback.itemCommandCode + "=" + menuCallback.itemCommand);
         config.fromMenu = true;
         config.title = menuCallback.item.itemName;
         config.position = menuCallback.selectedIndex;
         config.menuItems = menuCallback.subOptions;
         config.command = menuCallback.itemCommandCode + "=" + command;
         // The cast requires the parser to have produced an AccountsObject in result.tp.
         PassArguments args = new PassArguments((AccountsObject) result.tp, accountVariable, config);
         Bundle bundle = new Bundle();
         bundle.putString("FunctionType", "EventManager");
         bundle.putString("FunctionEvent", "AccountsDetail");
         Bundle subBundle = new Bundle();
         subBundle.putBundle("args", args.toBundle());
         bundle.putBundle("Config", subBundle);
         menuCallback.function.saveState(bundle);
      } else {
         menuCallback.activity.runOnUiThread(new ErrorToastRunnable(this, response));
      }
   }
}
