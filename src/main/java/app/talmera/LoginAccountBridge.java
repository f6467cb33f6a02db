/*
 * Answers the host's account queries by reading the login singletons: mostly the current user in
 * UserGroup, plus ACCInfo and TPParameters. It resolves menu command codes through the accounts
 * object's menu helper. saveState writes the three singletons as one JSON entry in DebugInfo
 * storage and puts the other singletons and two fingerprint flags in the bundle. restoreState must
 * later get that same bundle and reads everything back. When the config provider asks for an
 * update, it also rebuilds the accounts from a cached login data file.
 */
package app.talmera;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.activemessage.ActiveMessageManager;
import app.bridge.AbstractAppHost;
import app.bridge.Registry;
import app.security.FingerprintState;
import c9.PrefStore;
import codec.StringCodec;

import com.drateto.loginflow.FlowManager;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountMenuHelper.MenuItem;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.Message;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.TradeHelper;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.tpparser.TPBaseParser;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.tpparser.W7003;
import com.drateto.securities.tpparser.W7005Parser;
import com.drateto.securities.utility.RawDataHelper;
import com.drateto.securities.utility.TPParameters;
import com.drateto.trade.account.AccountSetup;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DebugInfo;

import java.util.List;

import log.AppHelper;

import org.json.JSONObject;

/**
 * Host bridge that exposes trade login state held in UserGroup, ACCInfo and TPParameters, and
 * carries that state across an activity switch through saveState and restoreState.
 */
public class LoginAccountBridge extends AbstractAppHost {

   public LoginAccountBridge(Context context) {
      // reset and logout cast this context to Activity.
      this.context = context;
   }

   @Override
   public void onBillReportUpdated(final Activity activity) {
      // ActiveMessageManager is set up on the UI thread, whichever thread calls onBillReportUpdated.
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            ActiveMessageManager.getInstance().init(activity);
         }
      });
   }

   @Override
   public Bundle saveState(Context context, Bundle bundle) {
      // Each singleton is serialised in its own try, so one failure still saves the others. A
      // section that fails is left out of the JSON, and restoreState stops restoring at that key.
      JSONObject root = new JSONObject();
      try {
         root.put(ACCInfo.class.getSimpleName(), ACCInfo.getInstance().toJson(bundle));
      } catch (Exception ignored) {}
      try {
         root.put(UserGroup.class.getSimpleName(), UserGroup.getInstance().toJson(bundle));
      } catch (Exception ignored) {}
      try {
         root.put(TPParameters.class.getSimpleName(), TPParameters.getInstance().toJson(bundle));
      } catch (Exception ignored) {}
      // Saved under "SAVE_TRADE"; restoreState reads this entry back and deletes it.
      DebugInfo.write(context, "SAVE_TRADE", root.toString());
      bundle.putParcelable(RawDataHelper.class.getSimpleName(), RawDataHelper.getInstance());
      bundle.putParcelable("SecProperties", Properties.getInstance());
      bundle.putParcelable("FlowManager", FlowManager.getInstance());
      // Flags travel as bytes 1 or 0; restoreState maps any nonzero byte to true.
      bundle.putByte("FingerPrintIsSupport", FingerprintState.supported ? (byte) 1 : (byte) 0);
      bundle.putByte("isNativeFingerOK", FingerprintState.nativeFingerOk ? (byte) 1 : (byte) 0);
      // The context passed in must be an Activity for the adapter lookup.
      TPLogin.saveState(context, TPLibAdapter.getInstance((Activity) context).loginHelper);
      return bundle;
   }

   @Override
   public String encodeParam(String userId) {
      // Returns the key of the user found for userId only when hasPermission accepts that id; any
      // other id gives an empty string.
      return hasPermission(userId) ? UserGroup.getInstance().findUser(userId).getKey() : "";
   }

   public String findItemCommandCode(String str) {
      AccountsObject accountsObject = UserGroup.getInstance().getAccountsObject();
      if (accountsObject == null) {
         return null;
      }
      // Returns the code only if a menu item carries it, so a valid code is echoed back and an
      // unknown one gives null. Null or empty input and a missing accounts object also give null.
      MenuItem item = !TextUtils.isEmpty(str) ? accountsObject.getAccountMenuHelper().findItemByCommandCode(str) : null;
      return item != null ? item.itemCommandCode : null;
   }

   public String findItemCommandCodeByName(String str) {
      AccountsObject accountsObject = UserGroup.getInstance().getAccountsObject();
      if (accountsObject == null) {
         return null;
      }
      // Unlike findItemCommandCode, an empty name is passed to the lookup as is.
      MenuItem item = accountsObject.getAccountMenuHelper().findItemByName(str);
      return item != null ? item.itemCommandCode : null;
   }

   @Override
   public String findAccount(int type) {
      // The first user in getAllUsers order that has accounts of this type supplies the answer;
      // the parent's default is used only when none does.
      for (UserInfo user : UserGroup.getInstance().getAllUsers()) {
         if (user.hasAccounts(type)) {
            return user.getAccount(type);
         }
      }
      return super.findAccount(type);
   }

   @Override
   public int getAccountCount(int type) {
      return UserGroup.getInstance().getAccountDetails(type).size();
   }

   @Override
   public String getAppName() {
      return TPParameters.getInstance().getAppName();
   }

   @Override
   public String getAccountId() {
      return ACCInfo.getInstance().getKeyInAC();
   }

   @Override
   public boolean isStockVisible(STKItem stantFlag) {
      return TradeUtility.isTradeable(stantFlag);
   }

   @Override
   public String getHkMarketType() {
      // This getter and the others on getCurrentUser expect a current user to exist; only isTablet
      // checks for one.
      return UserGroup.getInstance().getCurrentUser().HKT;
   }

   @Override
   public String getLocalizedText(String str) {
      // An empty argument falls back to the first user's personal id, or to an empty string when
      // there is no user. Either way the value goes through AppHelper.formatId.
      String pkn = UserGroup.getInstance().getUser(0) != null ? UserGroup.getInstance().getUser(0).getPersonalId() : "";
      return AppHelper.formatId(TextUtils.isEmpty(str) ? pkn : str);
   }

   @Override
   public int getAccountType() {
      return TPParameters.getInstance().getAccountType();
   }

   @Override
   public String getChannelId() {
      return ACCInfo.getInstance().getInputUserId();
   }

   @Override
   public String getBrokerId() {
      return ACCInfo.getInstance().getKeyInBID();
   }

   @Override
   public String getAccount() {
      return UserGroup.getInstance().getCurrentUser().getPersonalId();
   }

   @Override
   public String getUsMarketType() {
      return UserGroup.getInstance().getCurrentUser().UST;
   }

   @Override
   public String getToken() {
      return UserGroup.getInstance().getCurrentUser().getMp();
   }

   @Override
   public int getPlatformId() {
      // Counts the logged-in users in UserGroup.
      return UserGroup.getInstance().getLoginUsers().size();
   }

   @Override
   public int getVersionCode() {
      return TPParameters.getInstance().getVersionCode();
   }

   @Override
   public String getCnMarketType() {
      return UserGroup.getInstance().getCurrentUser().SST;
   }

   @Override
   public String getSessionToken() {
      return UserGroup.getInstance().getCurrentUser().getAccountId();
   }

   @Override
   public String[] getTabTitles(int content) {
      return UserGroup.getInstance().getAccountTitles(content);
   }

   @Override
   public int getOrientation() {
      return ACCInfo.getInstance().getSecuritiesAccountLength();
   }

   @Override
   public boolean hasPermission(String permission) {
      if (TextUtils.isEmpty(permission)) {
         return false;
      }
      UserInfo user = UserGroup.getInstance().findUser(permission);
      // True only for a logged-in user whose account id equals the given string. findUser("A")
      // returning a logged-in user with account id "A" gives true; the same user logged out gives
      // false.
      return user != null && user.isLoggedIn() ? user.getAccountId().equals(permission) : false;
   }

   @Override
   public boolean isDebug() {
      // Any level above zero counts as debug; zero or less does not.
      return TPParameters.getInstance().getDebugLevel() > 0;
   }

   @Override
   public boolean isEnabled(int count) {
      // Runs the same scan as findAccount and reports whether any user has accounts of the type
      // given as count.
      for (UserInfo user : UserGroup.getInstance().getAllUsers()) {
         if (user.hasAccounts(count)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean isHostLoggedIn() {
      return TPParameters.getInstance().isHostLoggedIn();
   }

   @Override
   public boolean isNetworkAvailable() {
      return false;
   }

   @Override
   public boolean isTablet() {
      // False when either the UserGroup singleton or its current user is missing; otherwise
      // returns the current user's account login flag.
      return UserGroup.getInstance() != null && UserGroup.getInstance().getCurrentUser() != null ? UserGroup.getInstance().getCurrentUser().isAccountLogin() : false;
   }

   @Override
   public void clearSession() {
   }

   @Override
   public void initialize(Context context) {
      AccountSetup.initialize(context);
   }

   @Override
   public void refreshStatus(Activity activity) {
      TPLibAdapter.getInstance().setActivity(activity);
   }

   @Override
   public void reset() {
      TPLibAdapter.getInstance((Activity) this.context).clearLoginState();
   }

   @Override
   public String parseUri(Uri uri) {
      return TradeHelper.parseUri(uri);
   }

   @Override
   public void refreshData() {
   }

   @Override
   public String resolveUrl(Context context, String str) {
      // Gives null when there are no accounts of type 0, before any configuration is read.
      List<UserDetailInfo> details = UserGroup.getInstance().getAccountDetails(0);
      if (details == null || details.isEmpty()) {
         return null;
      }
      // Lookup order is the configured purchase code, then the configured purchase name. The two
      // fixed names are tried, in order, only when no name is configured. A configured name that
      // matches nothing returns null without trying them.
      String purchaseCommandCode = findItemCommandCode(ConfigLoader.loadConfig(context).getProperty("STOCK_PURCHASE_CODE"));
      if (TextUtils.isEmpty(purchaseCommandCode)) {
         String purchaseName = ConfigLoader.loadConfig(context).getProperty("STOCK_PURCHASE_NAME");
         if (!TextUtils.isEmpty(purchaseName)) {
            purchaseCommandCode = findItemCommandCodeByName(purchaseName);
         } else {
            // No configured name: try the default subscription menu names
            purchaseCommandCode = findItemCommandCodeByName("股票申購");
            if (TextUtils.isEmpty(purchaseCommandCode)) {
               purchaseCommandCode = findItemCommandCodeByName("承銷申購");
            }
         }
      }
      return purchaseCommandCode;
   }

   @Override
   public void logout(int msgResId, String msg) {
      TPLibAdapter.getInstance((Activity) this.context).startLogin(msgResId, msg);
   }

   @Override
   public void restoreState(Context context, Bundle bundle) {
      // context must be an Activity; it is also given to ACCInfo before any state is restored.
      Activity act = (Activity) context;
      TPLibAdapter.getInstance(act);
      ACCInfo.getInstance().setActivity(act);
      // Restore the state saved by saveState
      byte[] bytes = DebugInfo.read(context, "SAVE_TRADE");
      if (bytes != null) {
         // The entry is deleted before parsing, so it is read at most once even when the JSON
         // below fails to parse.
         DebugInfo.delete(context, "SAVE_TRADE");
         try {
            JSONObject root = new JSONObject(ConfigLoader.bytesToString(bytes));
            ACCInfo.getInstance().restoreFromJson(root.getJSONObject(ACCInfo.class.getSimpleName()), bundle);
            UserGroup.getInstance().restoreFromJson(root.getJSONObject(UserGroup.class.getSimpleName()), bundle);
            TPParameters.getInstance().restoreFromJson(root.getJSONObject(TPParameters.class.getSimpleName()), bundle);
         } catch (Exception e) {
            // A parse error or a missing section is only printed; the steps below still run.
            e.printStackTrace();
         }
      }
      if (Registry.configProvider.isUpdateRequired()) {
         // The cached file name is the product id plus "_loginData.txt", read with the device IMEI
         // and phone model. A null or empty result skips the rebuild.
         byte[] rsaDataBytes = StringCodec.readFile(context, ACCInfo.getInstance().getTpProdId() + "_loginData.txt", ConstStrings.imei, ConstStrings.phoneModel);
         if (rsaDataBytes != null && rsaDataBytes.length > 0) {
            String rsaDataString = StringCodec.decode(rsaDataBytes);
            // Each CRLF-separated line becomes one element, so for "a\r\nb" the parser gets {"a",
            // "b"}. String.split drops trailing empty lines.
            String[] rsaArray = rsaDataString.split("\r\n");
            String[] dataArray = new String[rsaArray.length];
            int i = 0;
            for (int j = 0; j < dataArray.length; j++) {
               dataArray[j] = rsaArray[i];
               i++;
            }
            AccountsObject tpAccounts = new AccountsObject();
            TPTelegramData tpData = new TPTelegramData();
            TPParameters tpParameters = TPParameters.getInstance();
            PrefStore prefStore = new PrefStore(context);
            // Preferences must be loaded before isW7003 is read. Without the flag, the default
            // false picks the W7005 parser.
            prefStore.load();
            // Parse the cached login data with the parser matching the stored telegram type
            if (prefStore.getBoolean("isW7003", false)) {
               TPBaseParser parser = new W7003();
               tpData.funcID = "W7003";
               parser.parse(context, tpData, dataArray, tpAccounts, tpParameters);
            } else {
               TPBaseParser parser = new W7005Parser();
               tpData.funcID = "W7005";
               parser.parse(context, tpData, dataArray, tpAccounts, tpParameters);
            }
            // Accounts come from what the parser left in tpData.tp, which the cast requires to be
            // an AccountsObject.
            UserGroup.getInstance().setAccounts((AccountsObject) tpData.tp);
         }
      }
      Message.getInstance().load("acc_message.properties");
      // These keys match the ones saveState writes, so the bundle must be the one it filled.
      Properties.setInstance((Properties) bundle.getParcelable("SecProperties"));
      bundle.getParcelable(RawDataHelper.class.getSimpleName());
      FlowManager.setInstance((FlowManager) bundle.getParcelable("FlowManager"));
      // Bundle.getByte returns 0 for a missing key, so a bundle without these entries restores
      // both flags as false.
      FingerprintState.supported = bundle.getByte("FingerPrintIsSupport") != 0;
      FingerprintState.nativeFingerOk = bundle.getByte("isNativeFingerOK") == 0 ? false : true;
   }

   Context context;
}
