package com.drateto.securities.object;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.utility.TickInfoUtil;

import helper.BundleHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帳務資料結構
 */
public class ACCInfo implements Serializable, Parcelable {
	/**
	 * Target for non-static fields written by restoreFromJson, which writes them on this shared
	 * object rather than on this.
	 */
	private static ACCInfo instance = null;

	private boolean SEC_OPTION = false;

	private boolean PW_LIMIT = false;
	private int PW_LIMIT_MAX = 10;
	private boolean PW_KEY_UNLIMIT_OLD = false;
	private boolean TWGETCA = true;
	private String DayTradeFirstSellPic = "bsinst";
	private boolean DAY_TRADE_ANOTHER_TEXT = false;
	private boolean isTW_GENKEY_ACCOUNT_HIDE = false;

	public boolean isVoteDebug = false;
	private Hashtable<String, String> MapAuctionCode = new Hashtable<String, String>();
	/**
	 * Static, so account names are shared across every ACCInfo and are not reset by creating a new
	 * object.
	 */
	public static Hashtable<String, String> accountNameMap = new Hashtable<String, String>();
	public static Hashtable<String, String> accountBranchMap = new Hashtable<String, String>();

	public boolean isVoteWeb = true;

	public static Hashtable<String, String> accountsSaveSelect = new Hashtable<String, String>();
	// 記錄上一次選過的是第幾個帳號
	public static Hashtable<String, Integer> accountsSaveSelectOld = new Hashtable<String, Integer>();

	private Hashtable<String, String> ACCOUNTS_SAVED_DATE = new Hashtable<String, String>();

	private Hashtable<String, String[][]> branch;

	private String[] ACCOUNT_AUTO_REQUERY;
	private String[][] securitiesBranchCity;
	public Hashtable<String, String[][]> securitiesBranchInfo;

	private Hashtable<String, String> FOIDTRAN = null;

	private boolean FO_ORDER_TOUCH_FUTURES = false;
	private boolean FO_ORDER_TOUCH_OPTION = false;

	private boolean SAVE_TWO_LOGIN_PASSWORD = false;

	private Hashtable<String, String> areaList;
	
	private boolean enableVIP;
	private boolean isVIPconnect;
	private boolean DELETE_OVER_MAX_ACCOUNTS;
	private boolean isEmulator;
	private String[] ipxMap;
	private int timeInterval = 500;
	private Context activity;

	public void setDeleteOverMaxAccounts(boolean flag) {
		DELETE_OVER_MAX_ACCOUNTS = flag;
	}

	public void setEmulator(boolean flag) {
		isEmulator = flag;
	}

	public void setPwKeyUnlimitOld(boolean flag) {
		this.PW_KEY_UNLIMIT_OLD = flag;
	}

	public void setTwGetca(boolean flag) {
		this.TWGETCA = flag;
	}

	public String[][] getBranch(String id) {
		// branch is assigned only in restoreFromJson; before that call there is no table to look
		// up.
		return branch.get(id);
	}

	public String[] getIpxMap() {
		return ipxMap;
	}

	/**
	 * 是否將第二組密碼保存在手機
	 * 
	 */
	public boolean isSaveTwoLoginPassword() {
		return SAVE_TWO_LOGIN_PASSWORD;
	}

	/**
	 * 是否以觸價單下單期貨
	 */
	public boolean isFoOrderTouchFutures() {
		return FO_ORDER_TOUCH_FUTURES;
	}

	/**
	 * 
	 * 利用JSON及bundle還原設定檔
	 * 
	 * @param data 以欄位名稱為鍵的設定值
	 * @param bundle 內含以類別名稱為鍵的子bundle
	 */
	public void restoreFromJson(JSONObject data, Bundle bundle) {
		// Fields are matched to JSON keys by their declared names, so renaming a field silently
		// stops it from being restored. Each field is read in its own try block; a missing key or
		// a wrong type leaves that field as it was and the loop goes on.
		Field fields[] = ACCInfo.class.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field currentField = fields[i];
			String fieldName = currentField.getName();
			Class fieldType = currentField.getType();

			if (fieldType.isArray()) {
				try {
					JSONArray json_array = data.getJSONArray(fieldName);

					currentField.setAccessible(true);
					// An empty JSON array leaves the field unchanged. Only String[], int[] and
					// long[] are filled; other array types are skipped.
					if (json_array != null && json_array.length() > 0) {
						currentField.setAccessible(true);
						if (fieldType.getSimpleName().equals("String[]")) {
							String[] _data = new String[json_array.length()];
							for (int j = 0; j < json_array.length(); j++) {
								_data[j] = json_array.getString(j);
							}
							if (Modifier.isStatic(currentField.getModifiers()))
								currentField.set(null, _data);
							else
								currentField.set(instance, _data);
						}

						else if (fieldType.getSimpleName().equals("int[]")) {
							int[] _data = new int[json_array.length()];
							for (int j = 0; j < json_array.length(); j++) {
								_data[j] = json_array.getInt(j);
							}
							if (Modifier.isStatic(currentField.getModifiers()))
								currentField.set(null, _data);
							else
								currentField.set(instance, _data);
						}

						else if (fieldType.getSimpleName().equals("long[]")) {
							long[] _data = new long[json_array.length()];
							for (int j = 0; j < json_array.length(); j++) {
								_data[j] = json_array.getLong(j);
							}
							if (Modifier.isStatic(currentField.getModifiers()))
								currentField.set(null, _data);
							else
								currentField.set(instance, _data);
						}

					}

				} catch (Exception e) {
				}
			}

			else if (fieldType.equals(String.class)) {
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField.set(null, data.getString(fieldName));
					else
						currentField.set(instance, data.getString(fieldName));
				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(int.class)) {
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField.setInt(null, data.getInt(fieldName));
					else
						currentField.setInt(instance, data.getInt(fieldName));

				} catch (Exception e) {
				}
			}

			else if (fieldType.equals(float.class)) {
				try {

					// The JSON number is read as a double and narrowed, so values beyond float
					// precision are rounded.
					if (Modifier.isStatic(currentField.getModifiers()))
						currentField
								.setFloat(null, (float) data.getDouble(fieldName));
					else
						currentField.setFloat(
								instance,
								(float) data.getDouble(fieldName));

				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(double.class)) {
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField.setDouble(null, data.getDouble(fieldName));
					else
						currentField.setDouble(instance,
								data.getDouble(fieldName));

				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(boolean.class)) {
				try {

					if (Modifier.isStatic(currentField.getModifiers()))
						currentField.setBoolean(null, data.getBoolean(fieldName));
					else
						currentField.setBoolean(instance,
								data.getBoolean(fieldName));

				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(Bundle.class)) {
				try {
					JSONObject json = data.getJSONObject(fieldName);
					Bundle subBundle = new Bundle();
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String key = it.next();
						Object value = json.get(key);
						// Only Integer, String, Boolean and JSONArray values are copied; a long or
						// a double in the object is dropped.
						if (value instanceof Integer) {
							subBundle.putInt(key, (Integer) value);
						} else if (value instanceof String) {
							subBundle.putString(key, (String) value);
						} else if (value instanceof Boolean) {
							subBundle.putBoolean(key, (Boolean) value);
						} else if (value instanceof JSONArray) {
							JSONArray jsonArr = (JSONArray) value;
							String[] arr = new String[jsonArr.length()];
							for (int idx = 0; idx < jsonArr.length(); idx++) {
								arr[idx] = jsonArr.getString(idx);
							}
							subBundle.putStringArray(key, arr);
							// 只在遇到陣列值時寫回欄位
							if (Modifier.isStatic(currentField.getModifiers()))
								currentField.set(null, subBundle);
							else
								currentField.set(instance, subBundle);
						}
					}

				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(Hashtable.class)) {
				try {
					JSONObject json = data.getJSONObject(fieldName);
					Iterator<String> it = json.keys();
					// 以第一個值的型別判斷是否為字串表
					if (it.hasNext()) {
						String key = it.next();
						Object value = json.get(key);
						if (value instanceof String) {
							Hashtable<String, String> dataT = new Hashtable<String, String>();
							dataT.put(key, (String) value);
							while (it.hasNext()) {
								key = it.next();
								dataT.put(key, (String) json.get(key));
							}
							currentField.set(instance, dataT);
						}
					}
				} catch (Exception e) {
				}
			}

			else if (fieldType.equals(HashMap.class)) {
				try {
					JSONObject json = data.getJSONObject(fieldName);
					Iterator<String> it = json.keys();
					// Same rule as the Hashtable branch: the first value decides, and any
					// non-String value leaves the field as it was.
					if (it.hasNext()) {
						String key = it.next();
						Object value = json.get(key);
						if (value instanceof String) {
							HashMap<String, String> dataT = new HashMap<String, String>();
							dataT.put(key, (String) value);
							while (it.hasNext()) {
								key = it.next();
								dataT.put(key, (String) json.get(key));
							}
							currentField.set(instance, dataT);
						}
					}
				} catch (Exception e) {
				}

			}

			else if (fieldType.equals(LinkedHashMap.class)) {
				try {
					JSONObject json = data.getJSONObject(fieldName);
					Iterator<String> it = json.keys();
					if (it.hasNext()) {
						String key = it.next();
						Object value = json.get(key);
						if (value instanceof String) {
							AbstractMap<String, String> dataT = new LinkedHashMap<String, String>();
							dataT.put(key, (String) value);
							while (it.hasNext()) {
								key = it.next();
								dataT.put(key, (String) json.get(key));
							}
							currentField.set(instance, dataT);
						}
					}
				} catch (Exception e) {
				}

			}

		}

		// Table values come from a sub-bundle keyed by the class's simple name, "ACCInfo", so
		// renaming the class breaks the lookup.
		Bundle innerBundle = bundle.getBundle(ACCInfo.class.getSimpleName());

		// These tables are overwritten with whatever the helper returns, unlike the two
		// saved-selection tables below, which are replaced only when a value is found.
		this.branch = BundleHelper.getStringArrayTable(innerBundle, "branch");

		Hashtable<String, String> acs = BundleHelper.getStringTable(innerBundle, "ACCOUNTS_SAVE_SELECT");
		// Keeps the existing static table when the bundle has none, so earlier selections survive
		// a restore without this key.
		if (acs != null) {
			accountsSaveSelect = acs;
		}

		Hashtable<String, Integer> acso = BundleHelper.getIntegerTable(innerBundle, "ACCOUNTS_SAVE_SELECT_OLD");
		if (acso != null) {
			accountsSaveSelectOld = acso;
		}

		securitiesBranchCity = BundleHelper.getStringArray2D(innerBundle, "securitiesBranchCity");
		securitiesBranchInfo = BundleHelper.getStringArrayTable(innerBundle, "securitiesBranchInfo");
		MapAuctionCode = BundleHelper.getStringTable(innerBundle, "MapAuctionCode");

		areaList = BundleHelper.getStringTable(innerBundle, "AREA_CODE");

		ACCOUNTS_SAVED_DATE = BundleHelper.getStringTable(innerBundle, "ACCOUNTS_SAVED_DATE");

		// Runs after the branch and account tables are restored. FOIDTRAN is assigned afterwards,
		// so these calls still see its previous value.
		TickInfoUtil.load();
		TPLogin.init(activity);

		FOIDTRAN = BundleHelper.getStringTable(innerBundle, "FOIDTRAN");
	}

	public void setDayTradeAnotherText(boolean flag) {
		DAY_TRADE_ANOTHER_TEXT = flag;
	}

	public void setVoteDebug(boolean isDebug) {
		isVoteDebug = isDebug;
	}

	public void setPwLimit(boolean flag) {
		PW_LIMIT = flag;
	}

	public void setTwGenkeyAccountHide(boolean flag) {
		isTW_GENKEY_ACCOUNT_HIDE = flag;
	}

	public boolean isVipConnected() {
		// A connection flag counts only while VIP is enabled. With enableVIP false, this returns
		// false even if isVIPconnect is true.
		if (enableVIP)
			return isVIPconnect;
		return false;
	}

	public boolean isSecOption() {
		return SEC_OPTION;
	}

	/**
	 * 是否以觸價單下單選擇權
	 */
	public boolean isFoOrderTouchOption() {
		return FO_ORDER_TOUCH_OPTION;
	}

	public void setAccountAutoRequery(String[] acc) {
		ACCOUNT_AUTO_REQUERY = acc;
	}

	public void setDayTradeFirstSellPic(String pic) {
		DayTradeFirstSellPic = pic;
	}

	public void setVoteWeb(boolean flag) {
		isVoteWeb = flag;
	}

	public void setPwLimitMax(int max) {
		PW_LIMIT_MAX = max;
	}

	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}

}
