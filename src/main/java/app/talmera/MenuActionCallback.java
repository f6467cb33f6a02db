/*
 * Receives the results of the AccountDialog opened by AccountMenuBridge.invokeFunction, and holds
 * that menu selection for AccountActionCallback. AccountActionCallback reads its activity,
 * function, item, index and sub-option rows. onSubCommand strips a bracket prefix, closes the
 * function's views and sends the rest to TP_SERVER under the current product id. onError shows the
 * message in a dialog.
 */
package app.talmera;

import android.app.Activity;
import android.text.TextUtils;

import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountMenuHelper.MenuItem;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.IFunction;

import app.cell.DialogUtil;
import common.Logger;

class MenuActionCallback implements AccountDialog.ResultListener {
   final AccountMenuBridge bridge;
   final IFunction function;
   final Activity activity;
   final String itemCommandCode;
   final String itemCommand;
   final MenuItem item;
   final int selectedIndex;
   final String[][] subOptions;

   MenuActionCallback(AccountMenuBridge bridge, IFunction function, Activity activity,
                      String itemCommandCode, String itemCommand, MenuItem item,
                      int selectedIndex, String[][] subOptions) {
      this.bridge = bridge;
      this.function = function;
      this.activity = activity;
      this.itemCommandCode = itemCommandCode;
      this.itemCommand = itemCommand;
      this.item = item;
      this.selectedIndex = selectedIndex;
      this.subOptions = subOptions;
   }

   @Override
   public void onProcessed(String rawCommand, String processedCommand) {
      Logger.log("MainUtility.doMenuAction()::onCommandReplaced(" + rawCommand + "," + processedCommand + ")");
   }

   @Override
   public void onSubCommand(String inputChar, String menuName) {
      // Null or empty input sends nothing.
      if (!TextUtils.isEmpty(inputChar)) {
         // Send only the part after a leading "]" or "}" prefix
         String command = inputChar;
         // For "[q]Y" the command is "Y". "]" is checked before "}", and input with neither is
         // sent whole.
         if (inputChar.contains("]")) {
            command = inputChar.substring(inputChar.indexOf("]") + 1);
         } else if (inputChar.contains("}")) {
            command = inputChar.substring(inputChar.indexOf("}") + 1);
         }
         function.closeAll();
         PublishTelegram.getInstance().send("p", "TP_SERVER", ACCInfo.getInstance().getTpProdId(), command,
                 new AccountActionCallback(this, inputChar));
      }
   }

   @Override
   public void onError(String errorMessage) {
      DialogUtil.createMessageDialog(activity, errorMessage).show();
   }
}
