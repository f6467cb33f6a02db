package com.drateto.securities.object;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import cipher.XorCipher;

public class ACCInfo implements Serializable, Parcelable {

    /**
     * Static and shared by all instances. Hashtable locks each call, but a check followed by a put
     * still needs outside locking.
     */
    public static Hashtable<String, String> accountNameMap = new Hashtable<>();

    public static Hashtable<String, String> accountBranchMap = new Hashtable<>();

    private boolean autoGetCA = false;

    private boolean SMFLAG = false;

    private boolean FO_STOP = false;

    private boolean FO_POPULAR = false;

    private boolean ACTIVE_MSG_DEAL = true;

    private boolean MOVE_OLD_CATALBE_TO_NEW_CATABLE = false;

    private boolean PNUM = false;

    private String CATYPE = "F";

    private int DEFAULT_AUTO_LOGOUT_INDEX = -1;

    private String[] autoLogoutItem = null;


    private String[] TEMPDATA;

    private String TPProdID;

    private long[] autoLogoutTime = null;

    private Hashtable<String, String> FOIDTRAN = null;

    private boolean STOCK_FO_FUTURE_ORDER_BUTTONS = false;

    private boolean STOCK_EO_ORDER_BUTTONS = false;

    private String[] customDisplayAccNameColors = {"#ffffff", "#80ff80", "#80f2ff", "#ffDB80", "#ff80ca", "#d966ff"};

    private boolean manualActivePopMsgDurationSystem = false;

	private boolean orderVideo;

	private boolean orderVibrate;


    public boolean isMergeOverseasFutureAndOptionList = false;

    public boolean isUSE_W9907_SYNC = false;

    public boolean isUSE_W9907_AUTOSYNC = false;


    public boolean checkSubBrokerageAccount = false;

    private String[] MARGIN_TYPE_ENABLE = new String[0];


    private String[] MARGIN_TYPE_PARAM = new String[0];

	public boolean getManualActivePopMsgDurationSystem() {
		return manualActivePopMsgDurationSystem;
	}

	public String getUserGroupText(boolean isRefresh){
		return UserGroup.getInstance().getGroupString(isRefresh);
	}
    public boolean getOrderVibrate() {
        return orderVibrate;
    }


    public void setAutoGetCA(boolean b) {
        this.autoGetCA = b;
    }

    public void setFoIdTran(Hashtable<String, String> foidtran) {

        FOIDTRAN = foidtran;
    }


    /**
     * Stores the caller's array itself, so later changes to that array show through here.
     */
    public void setMarginTypeEnable(String[] items) {
        MARGIN_TYPE_ENABLE = items;
    }

    public void setSmFlag(boolean b) {
        SMFLAG = b;
        // Mirrors the flag into the Properties singleton so both stay in step. Assigning SMFLAG
        // directly would leave Properties stale.
        Properties.getInstance().smFlag = SMFLAG;
    }


    //-----------------------------------------------XOR加解密------------------------------------------------------

    /**
     * 為true時，以XOR加解密
     */
    public boolean isXOREncrypt = false;

    /**
     * XOR加解密
     */
    public String xorDecrypt(final String msg){
        // When isXOREncrypt is false, the input comes back unchanged, even if it is null. When it
        // is true, a null msg throws NullPointerException.
        String ret = msg;
        if(isXOREncrypt) {
            // Uses the platform default charset here and in new String, so both directions must
            // run with the same charset.
            final byte[] data = msg.getBytes();

            final byte[] temp = XorCipher.decrypt(data, null, 0);
            ret = new String(temp);
        }
        return ret;
    }

    /**
     * XOR加解密
     */
    public String xorEncrypt(final String msg) {
        // Same pass-through rule as xorDecrypt. XorCipher receives the data as its second argument
        // here but its first when decrypting.
        String ret = msg;
        if(isXOREncrypt) {
            final byte[] data = msg.getBytes();

            final byte[] temp = XorCipher.encrypt(null, data, 0);
            ret = new String(temp);
        }
        return ret;
    }

    public String[] getCustomDisplayAccNameColors() {
        // Returns the live array, so a caller that edits an element changes the colours for this
        // instance.
        return customDisplayAccNameColors;
    }

    public String[] getTempData() {
        return TEMPDATA;
    }

    public boolean getOrderVideo() {
        return orderVideo;
    }


    public void setAutoLogoutItem(String[] item) {
        this.autoLogoutItem = item;
    }

    public void setFoPopular(boolean b) {
        FO_POPULAR = b;
    }

    public void setMarginTypeParam(String[] items) {
        MARGIN_TYPE_PARAM = items;
    }

    public void setStockEoOrderButtons(boolean b) {
        STOCK_EO_ORDER_BUTTONS = b;
    }

    
    public boolean getActiveMsgDeal() {
        return ACTIVE_MSG_DEAL;
    }

    public String getCatype() {
        return CATYPE;
    }

    public int getDefaultAutoLogoutIndex() {
        return DEFAULT_AUTO_LOGOUT_INDEX;
    }


    public String getTpProdId() {
        return TPProdID;
    }

    public boolean getPnum() {
        return PNUM;
    }

    public void setAutoLogoutTime(long[] time) {
        this.autoLogoutTime = time;
    }


    public void setFoStop(boolean FO_STOP) {
        this.FO_STOP = FO_STOP;
    }

    public void setMoveOldCatalbeToNewCatable(boolean b) {
        MOVE_OLD_CATALBE_TO_NEW_CATABLE = b;
    }


    public void setStockFoFutureOrderButtons(boolean b) {
        STOCK_FO_FUTURE_ORDER_BUTTONS = b;
    }


    /**
     * Every construction replaces the static name and branch maps, so entries held by an earlier
     * instance are dropped for all callers. The margin arrays start empty rather than null.
     */
    private ACCInfo() {
        accountNameMap = new Hashtable<>();
        accountBranchMap = new Hashtable<>();
        MARGIN_TYPE_ENABLE = new String[0];
        MARGIN_TYPE_PARAM = new String[0];
    }
}
