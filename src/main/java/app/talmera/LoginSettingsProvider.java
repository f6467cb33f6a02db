/*
 * Backs the preference-store methods of NullPreferenceStore with the shared ACCInfo singleton, so
 * most getters and setters read or write a single ACCInfo value. Each method's pairing is set by
 * its body and not by its name: for example, getPassword returns getApsource and setPassword
 * writes setTpProdId. Some setters feed a differently named getter, so a change to one side must
 * follow the ACCInfo member rather than the method name. getToken reads UserGroup, getIpxStocks
 * reads TPParameters, getOrPutString reads Message, and only getTabIndex uses the activity.
 */
package app.talmera;

import android.app.Activity;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Message;
import com.drateto.securities.object.ParamSettings;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;

import java.util.Set;

import app.bridge.NullPreferenceStore;

public class LoginSettingsProvider extends NullPreferenceStore
{
	/**
	 * Used only by getTabIndex to build a ParamSettings.
	 */
	Activity activity;

	public LoginSettingsProvider (Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public String[] getFavoriteCodes ()
	{
		return ACCInfo.getInstance().getUrlOrderData();
	}

	@Override
	public boolean isSyncEnabled ()
	{
		return ACCInfo.getInstance().isUSE_W9907_SYNC;
	}

	@Override
	public String getDefaultHost ()
	{
		return ACCInfo.getInstance().getTpProdId();
	}

	/**
	 * Joins the codes with commas and drops the trailing one, so {"A","B"} gives "A,B" and an
	 * empty array gives "". The string goes to applyTurnStatusString, not to the value that
	 * getFavoriteCodes reads.
	 */
	@Override
	public void setFavoriteCodes (String [] codes)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < codes.length; i++) {
			sb.append(codes[i]);
			sb.append(",");
		}
		if (sb.length() > 0 && sb.charAt(sb.length() -1) == ',')
			sb.deleteCharAt(sb.length() - 1);
		ACCInfo.getInstance().applyTurnStatusString(sb.toString());
	}

	@Override
	public String getAccountName ()
	{
		return ACCInfo.getInstance().getNewsIp();
	}

	@Override
	public String getProperty (String key)
	{
		ACCInfo.getInstance();
		return ACCInfo.getMessageText(key);
	}

	@Override
	public String getStringOrDefault (String key, String defaultValue)
	{
		ACCInfo.getInstance();
		return ACCInfo.getMessage(key, defaultValue);
	}

	@Override
	public String getOrPutString (String key, String value)
	{
		return Message.getInstance().getMessage(key, value);
	}

	@Override
	public String getPassword ()
	{
		return ACCInfo.getInstance().getApsource();
	}

	@Override
	public boolean isRemembered ()
	{
		return ACCInfo.getInstance().isNewActiveMessage();
	}

	/**
	 * Returns null when there is no primary user.
	 */
	@Override
	public String getToken ()
	{
		if (UserGroup.getInstance().getPrimaryUser() != null)
			return UserGroup.getInstance().getPrimaryUser().getToken();
		return null;
	}

	@Override
	public void setLeaveTime (long t)
	{
		ACCInfo.getInstance().setIntoBgTime(t);
	}

	@Override
	public boolean isFirstLaunch ()
	{
		return ACCInfo.getInstance().isActiveBackNew;
	}

	@Override
	public String getLanguage ()
	{
		return ACCInfo.getInstance().getApid();
	}

	@Override
	public String[] getRecentQueries ()
	{
		return ACCInfo.getInstance().getOrderSetupParam();
	}

	@Override
	public Set<String> getIpxStocks ()
	{
		return com.drateto.securities.utility.TPParameters.getInstance().getKeys();
	}

	@Override
	public String[] getHiddenItems ()
	{
		return ACCInfo.getInstance().getAutoLogoutItem();
	}

	@Override
	public void setUniqueId (String sno)
	{
		ACCInfo.getInstance().setTpUniqueId(sno);
	}

	@Override
	public void setLoginFinished (boolean v)
	{
		// Sets ACCInfo's isInSystem field directly.
		ACCInfo.getInstance().isInSystem = v;
	}

	@Override
	public String getServerAddress ()
	{
		return ACCInfo.getInstance().getUrlOrderType();
	}

	@Override
	public boolean isVibrateEnabled ()
	{
		return ACCInfo.getInstance().hasOverseasAccounts();
	}

	@Override
	public long [] getTimeoutOptions ()
	{
		return ACCInfo.getInstance().getAutoLogoutTime();
	}

	@Override
	public void setInBackground (boolean value)
	{
		ACCInfo.getInstance().setIntoBg(value);
	}

	@Override
	public void setThirdPartyAction (String s)
	{
		ACCInfo.getInstance().setUrlcallappCode(s);
	}

	@Override
	public boolean isTimeoutEnabled ()
	{
		return ACCInfo.getInstance().isOpenAutoLogout();
	}

	@Override
	public void setAccountName (String v)
	{
		// Writes the same NewsIp value that getAccountName returns.
		ACCInfo.getInstance().setNewsIp(v);
	}

	@Override
	public String getAccountId ()
	{
		return ACCInfo.getInstance().getInputUserId();
	}

	@Override
	public String [] getDefaultCodes ()
	{
		return ACCInfo.getInstance().getOrderSetupEnable();
	}

	@Override
	public int getLaunchCount ()
	{
		return ACCInfo.getInstance().getLoginType();
	}

	@Override
	public boolean isDarkMode ()
	{
		return ACCInfo.getInstance().isAccountsToPersonalInfo;
	}

	@Override
	public void setRemembered (boolean value)
	{
		ACCInfo.getInstance().setMultiSecurities(value);
	}

	@Override
	public String[] getSubscribedList ()
	{
		return ACCInfo.getInstance().getMarginTypeEnable();
	}

	@Override
	public String getDeviceId ()
	{
		return ACCInfo.getInstance().getChangePassWordState();
	}

	@Override
	public String getSessionKey ()
	{
		return ACCInfo.getInstance().getSecuritySingleFlag();
	}

	@Override
	public boolean isLoggedIn ()
	{
		return ACCInfo.getInstance().enableFakeAppValidate;
	}

	@Override
	public boolean isTrialUser ()
	{
		return ACCInfo.getInstance().isOpenStockMatching();
	}

	@Override
	public void setPassword (String pass)
	{
		// Writes the TpProdId value that getDefaultHost returns.
		ACCInfo.getInstance().setTpProdId(pass);
	}

	@Override
	public void setCodeIps (String[] queries)
	{
		// Shares the don't-connect list with getCodeIps.
		ACCInfo.getInstance().setDontConnectList(queries);
	}

	@Override
	public int getTabIndex ()
	{
		// Returns the number of ParamSettings entries built from the activity, not a stored index.
		// setTabIndex writes the default auto-logout index, which getDefaultTimeoutIndex reads
		// back.
		return new ParamSettings(activity).entries.length;
	}

	@Override
	public boolean isAutoLogin ()
	{
		return ACCInfo.getInstance().isOpenOddLotTrading();
	}

	@Override
	public String[] getCodeIps ()
	{
		return ACCInfo.getInstance().getDontConnectList();
	}

	@Override
	public String getServiceTel ()
	{
		return ACCInfo.getInstance().getServiceSetupTel();
	}

	@Override
	public String[] getIpaCodes ()
	{
		return ACCInfo.getInstance().getIpxMap();
	}

	@Override
	public boolean isFingerprintEnabled ()
	{
		return ACCInfo.getInstance().isNoIntoMenu();
	}

	@Override
	public void setDeviceId (String did)
	{
		// Writes UrlOrderType, which getServerAddress returns, while setServerAddress writes the
		// securities name.
		ACCInfo.getInstance().setUrlOrderType(did);
	}

	@Override
	public boolean isConnected ()
	{
		// Returns the same multi-finger flag that FingerTouchAccountFragment uses to put the
		// broker id in front of account ids.
		return ACCInfo.getInstance().isMuitiFinger();
	}

	@Override
	public String [] getOrderTels ()
	{
		return ACCInfo.getInstance().getVoiceOrderTel();
	}

	@Override
	public boolean isFirstRun ()
	{
		return ACCInfo.getInstance().isShowCustomList;
	}

	@Override
	public long getLeaveTime ()
	{
		return ACCInfo.getInstance().getIntoBgTime();
	}

	@Override
	public void setServerAddress (String addr)
	{
		ACCInfo.getInstance().setSecuritiesName(addr);
	}

	@Override
	public void setTabIndex (int value)
	{
		ACCInfo.getInstance().setDefaultAutoLogoutIndex(value);
	}

	@Override
	public int getDefaultTimeoutIndex ()
	{
		return ACCInfo.getInstance().getDefaultAutoLogoutIndex();
	}

	@Override
	public void setThirdPartyData (String value)
	{
		ACCInfo.getInstance().setUrlcallappParam(value);
	}

	@Override
	public void setRegion (String value)
	{
		ACCInfo.getInstance().setSimpleSn(value);
	}

	@Override
	public boolean isEnabled()
	{
		return ACCInfo.getInstance().isTendyInfo();
	}
}
