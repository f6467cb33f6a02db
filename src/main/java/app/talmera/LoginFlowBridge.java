/*
 * Answers the configuration provider's questions from the login singletons and starts the trade
 * login. loadConfig builds the login info from the product id, the app's serial resource and
 * device fields, and publishes it in AppConfig.loginInfo. It then starts a TPLogin over the
 * adapter's login and fingerprint helpers.
 */
package app.talmera;

import android.app.Activity;
import android.content.Context;

import app.bridge.NullConfigProvider;
import app.bridge.TradeListener;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.utility.TPParameters;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;

import java.util.HashMap;

import res.Strings;

public class LoginFlowBridge extends NullConfigProvider {

   public LoginFlowBridge(Context context) {
      this.context = context;
      // context must be an Activity for this cast.
      this.tradeAdapter = TPLibAdapter.getInstance((Activity) context);
   }

   @Override
   public HashMap<String, String> getAllConfig() {
      return TPParameters.getInstance().getAllConfig();
   }

   @Override
   public String getSocialType() {
      // Falls back to the parent's social type when UserGroup has no first user.
      if (UserGroup.getInstance().getUser(0) == null) {
         return super.getSocialType();
      }
      return UserGroup.getInstance().getUser(0).loginType;
   }

   @Override
   public int getConnectionMode() {
      return TPLogin.getLoginState();
   }

   @Override
   public boolean isShowMonkeyView() {
      return Properties.getInstance().debugMode;
   }

   @Override
   public boolean isSessionTimeoutEnabled() {
      return UserGroup.getInstance().isLoggedIn();
   }

   @Override
   public boolean isUpdateRequired() {
      // True exactly when UserGroup holds a first user.
      return UserGroup.getInstance().getUser(0) != null;
   }

   @Override
   public void loadConfig(Context context) {
      TPLoginInfo loginInfo = new TPLoginInfo();
      // For example, product id P and resource value S give the serial "G:PS".
      loginInfo.SN = "G:" + ACCInfo.getInstance().getTpProdId() + context.getString(Strings.app_sn);
      loginInfo.TimeMargin = AppConfig.timeMargin;
      loginInfo.PhoneModel = ConstStrings.phoneModel;
      loginInfo.PhoneIMEI = ConstStrings.imei;
      // Published in AppConfig before the login starts.
      AppConfig.loginInfo = loginInfo;
      TPLibAdapter adapter = TPLibAdapter.getInstance((Activity) context);
      TPLogin login = new TPLogin(adapter.loginHelper, loginInfo, adapter.fingerprintHelper);
      login.start(0);
   }

   @Override
   public void setListener(TradeListener listener) {
      // Uses the adapter for the stored context rather than the cached tradeAdapter.
      TPLibAdapter.getInstance((Activity) context).setListener(listener);
   }

   Context context;
   TPLibAdapter tradeAdapter;
}
