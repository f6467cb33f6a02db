/*
 * Adapts the account library to the stock action handler interface, sending most queries straight
 * to the TPLibAdapter account manager. invokeFunction turns a menu index into an account command:
 * it looks the title up among the account menu items and gathers every item of the same menu type
 * into name, code and command rows. It then either forwards a "%" code to a ModuleFactory activity
 * or opens an AccountDialog whose MenuActionCallback carries the selection on. With no matching
 * item, the call passes to the activity or ends in a message dialog.
 */
package app.talmera;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.bridge.ModuleFactory;
import app.bridge.StockActionHandler;
import app.bridge.NullStockActionHandler;
import app.cell.DialogUtil;
import app.security.ActivityViewHelper;
import c9.PrefStore;

import com.drateto.securities.accounts.AccountDialog;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountMenuHelper.MenuItem;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;
import com.drateto.trade.account.StockActionBuilder;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoTextView;

import java.util.HashMap;
import java.util.List;

public class AccountMenuBridge extends NullStockActionHandler {

   public AccountMenuBridge(Context context) {
      // Later calls cast this context to Activity, so it must be one.
      this.context = context;
   }

   @Override
   public String[] buildActions(STKItem stantFlag, String menuTitle, String itemName, String itemCode) {
      return new StockActionBuilder(this.context).build(stantFlag, menuTitle, itemName, itemCode);
   }

   @Override
   public boolean canTrade(STKItem stantFlag) {
      return TPLibAdapter.getInstance((Activity) this.context).getAccountManager().canTrade(stantFlag);
   }

   @Override
   public String[] getMenuItems(Context context) {
      return TradeUtility.getMenuTitles(context);
   }

   @Override
   public void invokeFunction(IFunction function, Activity activity, int index) {
      // Expects UserGroup to hold an accounts object, because its menu helper is read below
      // without a null check.
      AccountsObject accountsObject = UserGroup.getInstance().getAccountsObject();
      AccountVariable accountVariable = new AccountVariable();
      accountVariable.serialNumber = "G:" + ACCInfo.getInstance().getTpProdId() + AppConfig.getSnSuffix();
      accountVariable.clientId = "G:" + AppConfig.getAppCode();
      accountVariable.imei = ConstStrings.imei;
      accountVariable.timeMargin = AppConfig.timeMargin;
      TPLibAdapter lib = TPLibAdapter.getInstance((Activity) this.context);
      String[] menuTitles = TradeUtility.getMenuTitles(activity);
      String menuTitle = menuTitles[index];
      String itemCommand = null;
      String itemCommandCode = null;
      int position = -1;
      String[][] subItems = null;
      MenuItem menuItem = accountsObject.getAccountMenuHelper().findItemByName(menuTitle);
      if (menuItem != null) {
         List<MenuItem> accountMenus = accountsObject.getAccountMenuHelper().getItems(menuItem.menuType);
         if (accountMenus != null) {
            // Rows of name, command code and command for every item of the same menu type
            subItems = new String[accountMenus.size()][3];
            for (int i = 0; i < accountMenus.size(); i++) {
               MenuItem smi = accountMenus.get(i);
               // Picks the first item whose name contains the title, not only an exact match. For
               // title "Buy" and items "Quick Buy" then "Buy", position becomes 0.
               if (position == -1 && smi.itemName.contains(menuTitles[index])) {
                  position = i;
               }
               subItems[i][0] = smi.itemName;
               subItems[i][1] = smi.itemCommandCode;
               subItems[i][2] = smi.itemCommand;
            }
         }
         // Only items whose stock type is named SO write the fixed title through
         // storeLastMenuTitle.
         if (menuItem.menuStockType.name().equals("SO")) {
            storeLastMenuTitle("證券", activity);
         }
      }
      // position is set only inside the menuItem and accountMenus checks, so in this branch both
      // menuItem and subItems are non-null.
      if (-1 != position) {
         // The command sent comes from the found item, while the "%" check below reads the code in
         // the row at position, which can belong to a different item.
         itemCommand = menuItem.itemCommand;
         itemCommandCode = menuItem.itemCommandCode;
         if (subItems[position][1].startsWith("%")) {
            // Without a ModuleFactory activity, a "%" code is dropped silently.
            if (!(activity instanceof ModuleFactory)) {
               return;
            }
            ModuleFactory d = (ModuleFactory) activity;
            d.sendCommand("MENU_SUB_FUNCTION", 100250, subItems[position][1]);
            return;
         }
         AccountDialog dialog = new AccountDialog(lib.loginHelper, accountsObject, accountVariable);
         dialog.setResultListener(new MenuActionCallback(this, function, activity, itemCommandCode, itemCommand, menuItem, position, subItems));
         // Commands opening with "[" or "{" go through a query with no extra argument. Any other
         // command is passed through processCommand with an empty map and dispatched at once.
         if (itemCommand.startsWith("[") || itemCommand.startsWith("{")) {
            dialog.startQueryForCommand(itemCommandCode, itemCommand, null);
         } else {
            dialog.dispatchCommand(dialog.processCommand(itemCommand, new HashMap<>()), true);
         }
      } else if (activity instanceof StockActionHandler) {
         ((StockActionHandler) activity).invokeFunction(function, activity, index);
      } else {
         // Only reached when no item matched and the activity is not a StockActionHandler.
         DialogUtil.createMessageDialog(activity, "無可用帳號可操作功能。").show();
      }
   }

   @Override
   public void onItemClick(View view, STKItem stantFlag, String menuTitle, int index) {
      // The view must be a DratetoTextView for this cast.
      TPLibAdapter.getInstance((Activity) this.context).getAccountManager().updateTextView((DratetoTextView) view, stantFlag, menuTitle, index);
   }

   @Override
   public boolean onStockAction(Context context, STKItem stantFlag, int actionType, String menuTitle, boolean needStartActivity) {
      // This method and isActionAllowed look up the adapter with the passed context, not the
      // stored one, so that context must also be an Activity.
      return TPLibAdapter.getInstance((Activity) context).getAccountManager().performStockAction(context, stantFlag, actionType, menuTitle, needStartActivity);
   }

   @Override
   public boolean isActionAllowed(Context context, STKItem stantFlag, int actionType, String menuTitle) {
      return TPLibAdapter.getInstance((Activity) context).getAccountManager().checkStockAction(context, stantFlag, actionType, menuTitle);
   }

   @Override
   public void bindView(final Activity activity, final View view) {
      new ActivityViewHelper(activity).attach(view);
   }

   /**
    * Overwrites whatever value was stored under "thi" before; invokeFunction calls it for SO
    * items.
    */
   public void storeLastMenuTitle(String key, Activity activity) {
      PrefStore sdfile = new PrefStore(activity);
      sdfile.open("thi", 0);
      sdfile.putString("thi", key);
   }

   Context context;
}
