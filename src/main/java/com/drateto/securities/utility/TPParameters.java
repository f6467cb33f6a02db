package com.drateto.securities.utility;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import log.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The trade server's parameters for this product, kept as "KEY=value" texts. Lists are written as
 * the account menus are: items by ";", and "name,code" pairs within an item. Numbers missing or
 * not numeric read as 0.
 */
public class TPParameters {

	private static TPParameters instance;

	private final HashMap<String, String> config = new HashMap<String, String>();
	private String exchange;

	public static synchronized TPParameters getInstance() {
		if (instance == null) {
			instance = new TPParameters();
		}
		return instance;
	}

	public static synchronized void clear() {
		instance = null;
	}

	public HashMap<String, String> getAllConfig() {
		return config;
	}

	public Set<String> getKeys() {
		return config.keySet();
	}

	/**
	 * Takes one "KEY=value" row; a row without "=" is ignored.
	 */
	public void put(String row) {
		int pos = row.indexOf("=");
		if (pos > 0) {
			config.put(row.substring(0, pos), row.substring(pos + 1));
		}
	}

	public JSONObject toJson(Bundle data) {
		return new JSONObject(config);
	}

	public void restoreFromJson(JSONObject json, Bundle data) {
		config.clear();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				config.put(key, json.getString(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private String getText(String key) {
		String value = config.get(key);
		return value == null ? "" : value;
	}

	private int getNumber(String key) {
		try {
			return Integer.parseInt(getText(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Column 0 (names) or 1 (codes) of each "name,code" item; an item without a comma gives its
	 * whole text in both.
	 */
	private String[] getColumn(String key, int column) {
		String value = getText(key);
		if (value.length() == 0) {
			return new String[0];
		}
		String[] items = value.split(";");
		String[] result = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			String[] pair = items[i].split(",");
			result[i] = pair.length > column ? pair[column] : pair[0];
		}
		return result;
	}

	private Map<String, String> getPairs(String key) {
		String[] names = getColumn(key, 0);
		String[] codes = getColumn(key, 1);
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < names.length; i++) {
			map.put(names[i].trim(), codes[i]);
		}
		return map;
	}

	public String getAppName() {
		return getText("APP_NAME");
	}

	/**
	 * The margin query's price mode (1 or 2) and, in mode 1, its sub-mode.
	 */
	public int getPriceMode() {
		return getNumber("PRICE_MODE");
	}

	public int getPriceSubMode() {
		return getNumber("PRICE_SUB_MODE");
	}

	public int getAccountType() {
		return getNumber("ACCOUNT_TYPE");
	}

	public int getVersionCode() {
		return getNumber("VERSION_CODE");
	}

	public int getDebugLevel() {
		return getNumber("DEBUG_LEVEL");
	}

	public boolean isHostLoggedIn() {
		return getNumber("HOST_LOGIN") == 1;
	}

	public boolean isExtraInfoEnabled() {
		return getNumber("EXTRA_INFO") == 1;
	}

	/**
	 * 0 none, 1 "[kind]" commands, 2 "{kind}" commands.
	 */
	public int getCommandMode() {
		return getNumber("COMMAND_MODE");
	}

	public int getSignMode() {
		return getNumber("SIGN_MODE");
	}

	public int getSignPadding() {
		return getNumber("SIGN_PADDING");
	}

	public int getAlertMode() {
		return getNumber("ALERT_MODE");
	}

	public int getCaPasswordMode() {
		return getNumber("CA_PASSWORD_MODE");
	}

	public int getPasswordStoreMode() {
		return getNumber("PASSWORD_STORE_MODE");
	}

	public int getRememberPasswordMode() {
		return getNumber("REMEMBER_PASSWORD_MODE");
	}

	public String getSoOrderMsgKey() {
		return getText("SO_ORDER_MSG");
	}

	public String getSoDealMsgKey() {
		return getText("SO_DEAL_MSG");
	}

	public String getFoOrderMsgKey() {
		return getText("FO_ORDER_MSG");
	}

	public String getFoDealMsgKey() {
		return getText("FO_DEAL_MSG");
	}

	public ArrayList<String> getMenuList() {
		String value = getText("MENU");
		return value.length() == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split(";")));
	}

	public String[] getMarketNames() {
		return getColumn("MARKET", 0);
	}

	public String[] getMarketCodes() {
		return getColumn("MARKET", 1);
	}

	/**
	 * The position of a market code, or -1.
	 */
	public int getMarketIndex(String code) {
		return Arrays.asList(getMarketCodes()).indexOf(code);
	}

	/**
	 * The overseas futures order price types the trade server offers (EO_PRICE_TYPE, names).
	 */
	public String[] getPriceTypeNames() {
		return getColumn("EO_PRICE_TYPE", 0);
	}

	public String[] getExchangeNames() {
		return getColumn("EXCHANGE", 0);
	}

	public String[] getExchangeCodes() {
		return getColumn("EXCHANGE", 1);
	}

	/**
	 * The exchange the account query is for.
	 */
	public void setExchange(String code) {
		exchange = code;
	}

	public String[] getQueryDataOptions(String type) {
		return getColumn("QDATA_" + type, 0);
	}

	public List<String> getQueryDataValues(String type) {
		return Arrays.asList(getColumn("QDATA_" + type, 1));
	}

	public String getQueryDataTitle(String type) {
		return getText("QDATA_TITLE_" + type);
	}

	public String[] getQueryTypes(String index) {
		return getColumn("QTYPE_" + index, 0);
	}

	/**
	 * 0 no date, 1 one date, 2 a range, 3 both.
	 */
	public int getDateOption(int index) {
		return getNumber("DATE_OPTION_" + index);
	}

	public String[] getCurrencyNames(String type) {
		return getColumn("CURR_" + type, 0);
	}

	public Map<String, String> getCurrencyMap() {
		return getPairs("CURR");
	}

	public Map<String, String> getForeignCurrencyMap() {
		return getPairs("FCURR");
	}

	/**
	 * The query-layout spec of a command, "" when there is none.
	 */
	public String getQuerySpec(String command) {
		return getText("SPEC_" + command);
	}

	/** The new-order template with its "{KEY}" fields filled from the request. */
	public String getNewOrderData(Hashtable<String, String> request) {
		return AppHelper.processCommand(null, getText("NEW_ORDER_DATA"), request);
	}

	public String getCancelOrderData(Hashtable<String, String> request) {
		return AppHelper.processCommand(null, getText("CANCEL_ORDER_DATA"), request);
	}

	public String getModifyOrderData(Hashtable<String, String> request) {
		return AppHelper.processCommand(null, getText("MODIFY_ORDER_DATA"), request);
	}

	public String getQueryData(Hashtable<String, String> request) {
		return AppHelper.processCommand(null, getText("QUERY_DATA"), request);
	}

	/** The parameter of that name, "" when the server sent none. */
	public String getValue(String key) {
		return getText(key);
	}
}
