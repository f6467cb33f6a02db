/*
 * Holds a set of two-dimensional string tables, a keyed map of further tables, many string and
 * numeric settings, a name-to-string link map and two lists of WebButton parsed from delimited
 * text. Callers fill it through setters, putLinkFunc, putSubList and parseButtons. They read it
 * back through getters or by table name with getListByName. It can be copied into and out of a
 * Bundle under keys equal to the field names, or written to and rebuilt from a Parcel. For the
 * Parcel path, the write order in writeToParcel and the read order in the Parcel constructor must
 * stay identical.
 */
package com.drateto.securities.object;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import util.BundleHelper;
import log.ParcelHelper;

public class AccountsObject implements Serializable, Parcelable {

    /**
     * Tables stay null until set. Getters return the stored array itself rather than a copy, so a
     * caller that edits a returned table changes this object's contents.
     */
    private String [][] LIST;
    private String [][] NLIST;
    private String [][] NFOLIST;
    private String [][] TLIST;
    private String [][] FOLIST;
    private String [][] GLIST;
    private String [][] ELIST;
    /**
     * Created lazily by putSubList and null until the first put; hasSubList, getSubListElements
     * and getSubList all check for that null.
     */
    private Hashtable<String,String[][]> SUBLIST;
    private String [][] STKLIST;
    private String [][] BTN;
    private String [][] MENU;
    private String [][] FUND;
    private String [][] HKSTK;
    private String [][] TGLIST;
    private String [][] ILIST;
    private String [][] TILIST;
    private String [][] TFOLIST;
    private String [][] TELIST;
    private String [][] NGLIST;
    private String [][] NELIST;
    private String [][] RBTN;

    private String CAP;
    private String CSS;
    private String CODE;
    private String HOLDFLAG;
    private String POPFLAG;
    private String HTML;
    private String AGREESIGN;
    private String MSG;
    private String MSGACT;
    public String PWCENTER;
    private String PTN;
    private String DATA;
    private String NEWPAGE;
    private String RELOAD;
    /**
     * Kept as a string with no numeric check. The "2500" default is replaced by setReloadSec, and
     * by restoreFromBundle, which sets null when the bundle lacks the key.
     */
    private String RELOADSEC = "2500";
    /**
     * The default 100 holds until setMsgActSecs gets a non-empty string. restoreFromBundle sets 0
     * when the bundle lacks the key, because Bundle.getInt defaults to 0.
     */
    private int MSGACTSECS  = 100;
    private String ACCInfo;
    private String TCOMMAND;
    private String[]DLG;
    /**
     * setVarT and setVarB keep these in step with VART and VARB: each is true exactly when the
     * matching text is non-empty.
     */
    public boolean showVarOnTop = false;
    public boolean showVarOnBottom = false;
    /**
     * restoreFromBundle reads this with Bundle.getInt, so a bundle without SHOWTYPE gives 0 rather
     * than this default of 99.
     */
    private int SHOWTYPE = 99;
    private String STKLST;
    private String VART; // 顯示在上面的訊息
    private String VARB; // 顯示在下面的訊息
    private String ARELOAD;
    private String ARELOADURL;
    private String ARELOADSCRIPT;
    private String URL;
    private String URLMODE;
    private String DLGMODE;
    /**
     * Created lazily by putLinkFunc. Null means no link functions, and hasLinkFunc treats it like
     * an empty map.
     */
    private Hashtable<String, String> Link_Func		= null;
    private String IBT = "";
    /**
     * Created eagerly so a fresh object has a helper. restoreFromBundle and the Parcel constructor
     * replace it with whatever was stored, which can be null.
     */
    private AccountMenuHelper mAccountMenuHelper = new AccountMenuHelper();
    /**
     * Buttons parsed with isRBtn false go here and the others into mWebRBtnGroup; addWebButton
     * picks the list by that flag.
     */
    private List<WebButton> mWebButtonGroup = new ArrayList<WebButton>();
    private List<WebButton> mWebRBtnGroup = new ArrayList<WebButton>();
    
    private boolean isList, isPtn, isStkList, isHtml, isMenu;

    /**
     * Pins the identifier that Java serialization checks when it reads a stored AccountsObject
     * back.
     */
    private static final long serialVersionUID = 7313758132825851458L;

    public AccountsObject() {
        super();
    }

    public void setList(String[][] list) {
        LIST = list;
    }

    public String[][] getMenu() {
        return MENU;
    }

    /**
     * Null, empty or whitespace-only keys are ignored. A null value is stored as "" because
     * Hashtable rejects null values with a NullPointerException; for example, putLinkFunc("A",
     * null) makes getLinkFunc().get("A") return "".
     */
    public void putLinkFunc(String key, String value) {
        if (key == null || key.trim().equals(""))	return;

        if (Link_Func == null)
            Link_Func =  new Hashtable<String, String>();

        if (value == null)	value = "";

        Link_Func.put(key, value);
    }

    /**
     * Appends without checking for duplicates, so the same button added twice appears twice in the
     * chosen list.
     */
    public void addWebButton(WebButton btn, boolean isRBtn) {
        if (isRBtn)
            mWebRBtnGroup.add(btn);
        else
            mWebButtonGroup.add(btn);
    }

    public void setNList(String[][] nList) {
        NLIST = nList;
    }

    public void setMenu(String[][] menu) {
        MENU = menu;
    }

    public void setEList(String[][] eList) {
        ELIST = eList;
    }

    /**
     * Replaces any table already stored under key. A null key or null table makes Hashtable throw
     * a NullPointerException.
     */
    public void putSubList(String key, String[][] All) {
        if (SUBLIST == null) {
            SUBLIST = new Hashtable<String, String[][]>();
        }

        SUBLIST.put(key, All);
    }

    /**
     * True only when the map exists and holds at least one entry, so it is a safe guard before
     * getSubListElements.
     */
    public boolean hasSubList() {
        return (SUBLIST != null && SUBLIST.size() > 0);
    }

    /**
     * Returns null rather than an empty enumeration when no sub-table exists. Element order
     * follows the Hashtable, not insertion order.
     */
    public Enumeration<String[][]> getSubListElements() {
        if (SUBLIST != null) {
            return SUBLIST.elements();
        }
        return null;
    }

    /**
     * Gives null both when the key is absent and when no map exists. Once the map exists, a null
     * key makes Hashtable.containsKey throw.
     */
    public String[][] getSubList(String key) {
        String[][] arrAll = null;
        if (SUBLIST != null && SUBLIST.containsKey(key)) {
            arrAll = SUBLIST.get(key);
        }
        return arrAll;
    }

    public void setBtn(String[][] btn) {
        BTN = btn;
    }

    public void setReloadSec(String sec) {
        RELOADSEC = sec;
    }

    public String getReloadSec() {
        return RELOADSEC;
    }

    /** 從 Bundle 裡面取出 AccountsObject 的資訊。 */
    public void restoreFromBundle(Bundle bundle) {
        // Every field below is overwritten, so existing contents are replaced rather than merged.
        // bundle.getString gives null for a missing key, so an absent string field becomes null
        // instead of keeping its earlier value.
        Link_Func =		BundleHelper.getHashtable(bundle, "Link_Func");
        LIST =			BundleHelper.getStringTable(bundle, "LIST");
        NLIST =			BundleHelper.getStringTable(bundle, "NLIST");
        NFOLIST =		BundleHelper.getStringTable(bundle, "NFOLIST");
        TLIST =			BundleHelper.getStringTable(bundle, "TLIST");
        FOLIST =		BundleHelper.getStringTable(bundle, "FOLIST");
        GLIST =			BundleHelper.getStringTable(bundle, "GLIST");
        ELIST =			BundleHelper.getStringTable(bundle, "ELIST");
        SUBLIST =       BundleHelper.getTableHashtable(bundle, "SUBLIST");
        STKLIST =		BundleHelper.getStringTable(bundle, "STKLIST");
        BTN =			BundleHelper.getStringTable(bundle, "BTN");
        MENU =			BundleHelper.getStringTable(bundle, "MENU");
        FUND =			BundleHelper.getStringTable(bundle, "FUND");
        HKSTK =			BundleHelper.getStringTable(bundle, "HKSTK");
        TGLIST =		BundleHelper.getStringTable(bundle, "TGLIST");
        CAP =			bundle.getString("CAP");
        CSS =			bundle.getString("CSS");
        CODE =			bundle.getString("CODE");
        HTML =			bundle.getString("HTML");
        AGREESIGN =		bundle.getString("AGREESIGN");
        MSG =			bundle.getString("MSG");
        MSGACT =		bundle.getString("MSGACT");
        PTN = 			bundle.getString("PTN");
        DATA =			bundle.getString("DATA");
        NEWPAGE =		bundle.getString("NEWPAGE");
        RELOAD =		bundle.getString("RELOAD");
        ACCInfo =		bundle.getString("ACCInfo");
        TCOMMAND	=	bundle.getString("TCOMMAND");
        DLG = 			bundle.getStringArray("DLG");
        SHOWTYPE = 		bundle.getInt("SHOWTYPE");
        STKLST = 		bundle.getString("STKLST");
        VART = 			bundle.getString("VART");
        VARB = 			bundle.getString("VARB");
        ARELOAD = 		bundle.getString("ARELOAD");
        ARELOADURL = 	bundle.getString("ARELOADURL");
        ARELOADSCRIPT = bundle.getString("ARELOADSCRIPT");
        URL = 			bundle.getString("URL");
        URLMODE = 		bundle.getString("URLMODE");
        IBT = 			bundle.getString("IBT");
        // A missing key gives null here, so getAccountMenuHelper can return null after a restore.
        mAccountMenuHelper = (AccountMenuHelper)bundle.getParcelable("mAccountMenuHelper");
        
        // A missing key leaves these lists null. getWebButtonGroup and getWebRBtnGroup then return
        // a fresh empty list instead.
        mWebButtonGroup = bundle.getParcelableArrayList("mWebButtonGroup");
        mWebRBtnGroup = bundle.getParcelableArrayList("mWebRBtnGroup");

        ILIST =			BundleHelper.getStringTable(bundle, "ILIST");
        TILIST =		BundleHelper.getStringTable(bundle, "TILIST");
        TFOLIST =		BundleHelper.getStringTable(bundle, "TFOLIST");
        TELIST =		BundleHelper.getStringTable(bundle, "TELIST");

        NGLIST =		BundleHelper.getStringTable(bundle, "NGLIST");
        NELIST =		BundleHelper.getStringTable(bundle, "NELIST");

        // Read with no default. A bundle made by toBundle restores the exact string, but one
        // lacking the key replaces "2500" with null.
        RELOADSEC =		bundle.getString("RELOADSEC");
        MSGACTSECS =	bundle.getInt("MSGACTSECS");

        DLGMODE =		bundle.getString("DLGMODE");
        // These flags are restored as stored rather than derived again from VART and VARB; the
        // false defaults match the field initialisers.
        showVarOnTop = bundle.getBoolean("showVarOnTop", false);
        showVarOnBottom = bundle.getBoolean("showVarOnBottom", false);
    }

    /** 將此物件中的資訊放進一個 Bundle 物件中。*/
    public Bundle toBundle() {
        // Builds a new Bundle on each call. Each key equals its field name so that
        // restoreFromBundle can read the same values back, and null fields are passed through as
        // they are.
        Bundle b = new Bundle();

        BundleHelper.putHashtable(b, "Link_Func", Link_Func);
        BundleHelper.putStringTable(b, "LIST", LIST);
        BundleHelper.putStringTable(b, "NLIST", NLIST);
        BundleHelper.putStringTable(b, "NFOLIST", NFOLIST);
        BundleHelper.putStringTable(b, "TLIST", TLIST);
        BundleHelper.putStringTable(b, "FOLIST", FOLIST);
        BundleHelper.putStringTable(b, "GLIST", GLIST);
        BundleHelper.putStringTable(b, "ELIST", ELIST);
        BundleHelper.putTableHashtable(b, "SUBLIST", SUBLIST);
        BundleHelper.putStringTable(b, "STKLIST", STKLIST);
        BundleHelper.putStringTable(b, "BTN", BTN);
        BundleHelper.putStringTable(b, "MENU", MENU);
        BundleHelper.putStringTable(b, "FUND", FUND);
        BundleHelper.putStringTable(b, "HKSTK", HKSTK);
        BundleHelper.putStringTable(b, "TGLIST", TGLIST);

        BundleHelper.putParcelableList(b, "mWebButtonGroup", mWebButtonGroup);
        BundleHelper.putParcelableList(b, "mWebRBtnGroup", mWebRBtnGroup);

        b.putString("CAP", CAP);
        b.putString("CSS", CSS);
        b.putString("CODE", CODE);
        b.putString("HTML", HTML);
        b.putString("AGREESIGN", AGREESIGN);
        b.putString("MSG", MSG);
        b.putString("MSGACT", MSGACT);
        b.putString("PTN", PTN);
        b.putString("DATA", DATA);
        b.putString("NEWPAGE", NEWPAGE);
        b.putString("RELOAD", RELOAD);
        b.putString("ACCInfo", ACCInfo);
        b.putString("TCOMMAND", TCOMMAND);
        b.putStringArray("DLG", DLG);
        b.putInt("SHOWTYPE", SHOWTYPE);
        b.putString("STKLST", STKLST);
        b.putString("VART", VART);
        b.putString("VARB", VARB);
        b.putString("ARELOAD", ARELOAD);
        b.putString("ARELOADURL", ARELOADURL);
        b.putString("ARELOADSCRIPT", ARELOADSCRIPT);
        b.putString("URL", URL);
        b.putString("URLMODE", URLMODE);
        b.putString("IBT", IBT);
        b.putParcelable("mAccountMenuHelper", mAccountMenuHelper);
        // The raw cast needs both lists to be ArrayList instances. That holds for the
        // initialisers, for getParcelableArrayList and for createTypedArrayList.
        b.putParcelableArrayList("mWebButtonGroup", (ArrayList)mWebButtonGroup);
        b.putParcelableArrayList("mWebRBtnGroup", (ArrayList)mWebRBtnGroup);

        BundleHelper.putStringTable(b, "ILIST", ILIST);
        BundleHelper.putStringTable(b, "TILIST", TILIST);
        BundleHelper.putStringTable(b, "TFOLIST", TFOLIST);
        BundleHelper.putStringTable(b, "TELIST", TELIST);

        BundleHelper.putStringTable(b, "NGLIST", NGLIST);
        BundleHelper.putStringTable(b, "NELIST", NELIST);

        b.putString("RELOADSEC", RELOADSEC);
        b.putInt("MSGACTSECS", MSGACTSECS);

        b.putString("DLGMODE", DLGMODE);
        b.putBoolean("showVarOnTop", showVarOnTop);
        b.putBoolean("showVarOnBottom", showVarOnBottom);

        return b;
    }

   public String [][] getList() {
      return LIST;
   }

   public String [][] getNList() {
      return NLIST;
   }

   public String [][] getNfoList() {
      return NFOLIST;
   }

   public String [][] getNgList() {
      return NGLIST;
   }

   public String [][] getNeList() {
      return NELIST;
   }

   public String [][] getTList() {
      return TLIST;
   }

   public String [][] getFoList() {
      return FOLIST;
   }

   public String [][] getGList() {
      return GLIST;
   }

   public String [][] getEList() {
      return ELIST;
   }

   public String [][] getBtn() {
      return BTN;
   }

   public String [][] getFund() {
      return FUND;
   }

   public String [][] getStkList() {
      return STKLIST;
   }

   public String [][] getHkStk() {
      return HKSTK;
   }

   public String [][] getIList() {
      return ILIST;
   }

   public String [][] getTiList() {
      return TILIST;
   }

   public String [][] getTfoList() {
      return TFOLIST;
   }

   /** "1" when the order reply asks for the reserve alert. */
   public String getPopFlag() {
       return POPFLAG;
   }

   public void setPopFlag(String popFlag) {
       POPFLAG = popFlag;
   }

   /**
    * Never returns null: a null CAP gives "", as getCss and getHtml also do, while most other
    * string getters return the field as stored.
    */
   public String getCap() {
      if (CAP == null) {
         return "";
      }

      return CAP;
   }

   public String getCss() {
      if (CSS == null) {
         return "";
      }

      return CSS;
   }

   public String getCode() {
      return CODE;
   }

   public String getHtml() {
      if (HTML == null) {
         return "";
      }

      return HTML;
   }

   public String getMsg() {
      return MSG;
   }

   public String getReload() {
      return RELOAD;
   }

   public String getMsgAct() {
      return MSGACT;
   }

   public String getData() {
      return DATA;
   }

   public String[] getDlg() {
      return DLG;
   }
   public String getStkLst() {
      return STKLST;
   }

   public String getNewPage() {
      return NEWPAGE;
   }

   public String getUrl() {
      return URL;
   }

   public String getUrlMode() {
      return URLMODE;
   }

   public String getDlgMode() {
      return DLGMODE;
   }

   public String getAreload() {
      return ARELOAD;
   }

   public String getAreloadScript() {
      return ARELOADSCRIPT;
   }

   public String getAreloadUrl() {
      return ARELOADURL;
   }

   public Hashtable<String, String> getLinkFunc() {
      return Link_Func;
   }

    /**
     * False for null or empty names and when no link function was ever added. Otherwise it does an
     * exact key lookup, so case must match.
     */
    public boolean hasLinkFunc(String name) {
        if (TextUtils.isEmpty(name)) return false;
        return (Link_Func != null && Link_Func.containsKey(name));
    }

   public String getIbt() {
      return IBT;
   }

    public String[][] getTgList() {
        return TGLIST;
    }

    public void setReload(String reload) {
        RELOAD = reload;
    }

    public void setHtml(String html) {
        HTML = html;
    }

    public void setCss(String css) {
        CSS = css;
    }

    public void setCap(String cap) {
        CAP = cap;
    }

    public void setCode(String code) {
        CODE = code;
    }

    public void setAccInfo(String accInfo) {
        ACCInfo = accInfo;
    }

    public void setAgreeSign(String agreeSign) {
        AGREESIGN = agreeSign;
    }

    public void setDlg(String[] dlg) {
        DLG = dlg;
    }

    public void setPtn(String ptn) {
        PTN = ptn;
    }

    public void setNgList(String[][] NGList) {
        NGLIST = NGList;
    }

    public void setNeList(String[][] NEList) {
        NELIST = NEList;
    }

    public void setNfoList(String[][] NFOList) {
        NFOLIST = NFOList;
    }

    public void setFoList(String[][] FOList) {
        FOLIST = FOList;
    }

    public void setGList(String[][] GList) {
        GLIST = GList;
    }

    public void setTList(String[][] TList) {
        TLIST = TList;
    }

    public void setIList(String[][] IList) {
        ILIST = IList;
    }

    public void setTiList(String[][] TIList) {
        TILIST = TIList;
    }

    public void setFund(String[][] fund) {
        FUND = fund;
    }

    public void setHkStk(String[][] hkStk) {
        HKSTK = hkStk;
    }

    public void setStkList(String[][] stkList) {
        STKLIST = stkList;
    }

    public void setRbtn(String[][] rbtn) {
        RBTN = rbtn;
    }

    public void setMsg(String msg) {
        MSG = msg;
    }

    public void setMsgAct(String msgAct) {
        MSGACT = msgAct;
    }

    /**
     * Null or "" leaves the current value. Otherwise the text is parsed as a decimal int, so "500"
     * gives 500, while "5s" or " 500" throws NumberFormatException and leaves the field unchanged.
     */
    public void setMsgActSecs(String secs) {
        if (!TextUtils.isEmpty(secs)) {
            MSGACTSECS = Integer.valueOf(secs);
        }
    }

    public void setNewPage(String newPage) {
        NEWPAGE = newPage;
    }

    public void setTfoList(String[][] TFOList) {
        TFOLIST = TFOList;
    }

    public void setTeList(String[][] TEList) {
        TELIST = TEList;
    }

    public void setData(String data) {
        DATA = data;
    }

    public void setTgList(String[][] TGList) {
        TGLIST = TGList;
    }

    public void setStkLst(String stkLst) {
        STKLST = stkLst;
    }

    /**
     * Also drives showVarOnTop: setVarT("msg") sets it true, and setVarT("") or setVarT(null) sets
     * it false.
     */
    public void setVarT(String varT) {
        VART = varT;
        showVarOnTop = !TextUtils.isEmpty(varT);
    }

    /**
     * Applies the same rule to the bottom text and showVarOnBottom.
     */
    public void setVarB(String varB) {
        VARB = varB;
        showVarOnBottom = !TextUtils.isEmpty(varB);
    }

    public void setUrl(String url) {
        URL = url;
    }

    public void setUrlMode(String mode) {
        URLMODE = mode;
    }

    public void setAreload(String areload) {
        ARELOAD = areload;
    }

    public void setAreloadScript(String script) {
        ARELOADSCRIPT = script;
    }

    public void setAreloadUrl(String url) {
        ARELOADURL = url;
    }

    public void setIbt(String ibt) {
        IBT = ibt;
    }

    public void setDlgMode(String dlgMode) {
        DLGMODE = dlgMode;
    }

    public String[][] getTeList() {
        return TELIST;
    }

    public AccountMenuHelper getAccountMenuHelper() {
        return mAccountMenuHelper;
    }

    /**
     * When the list is null this returns a new empty list that is not stored, so adding to it has
     * no effect on later calls. A non-null list is returned itself and is live.
     */
    public List<WebButton> getWebButtonGroup() {
        if (mWebButtonGroup == null)
            return new ArrayList<WebButton>();
        return mWebButtonGroup;
    }

    public String[][] getRbtn() {
        return RBTN;
    }

    public List<WebButton> getWebRBtnGroup() {
        if (mWebRBtnGroup == null)
            return new ArrayList<WebButton>();
        return mWebRBtnGroup;
    }

    /**
     * Clears the chosen group before checking the input, so null or blank data leaves that group
     * empty. An optional BTN= or RBTN= prefix is stripped whatever isRBtn says, and each
     * ;-separated item then becomes one WebButton. For example, "BTN=a;b" splits on = into
     * {"BTN","a;b"} and then into "a" and "b", giving two buttons.
     */
    public void parseButtons(String data, boolean isRBtn) {
        if (isRBtn) mWebRBtnGroup.clear();
        else mWebButtonGroup.clear();
        if (data == null || data.trim().equals("")) return;

        // 如果此字串前面有 BTN= 或 RBTN= 要取得後面的索字串
        if (data.startsWith("BTN=") || data.startsWith("RBTN=")) {
            // Only arr[1] is kept, so text after a second = is dropped: "BTN=x=y;z" leaves just
            // "x". "RBTN=" splits into a single element because split removes trailing empty
            // strings, so the method returns.
            String[] arr = data.split("=");
            if (arr.length <= 1) return;
            else data = arr[1];
        }

        // 再次檢查 null 或空值
        if (data == null || data.trim().equals("")) return;

        // 資料內容以 ; 分隔
        String[] items = data.split(";");
        // split drops trailing empty strings, so "a;b;" gives two buttons. "a;;b" passes an empty
        // item to WebButton.
        for (String item : items) {
            addWebButton(new WebButton(item), isRBtn);
        }
    }

    /**
     * Only "LIST" is matched ignoring case; every other name must match exactly, and "HKLIST"
     * returns HKSTK. Null, empty or unknown names such as "BTN", "MENU" or "tlist" give a new
     * zero-length array. A known name whose table was never set returns null.
     */
    public String[][] getListByName(String name)
    {
        if ( TextUtils.isEmpty(name) )
        {
            return new String [0][];
        }
        else if ( name.equalsIgnoreCase("LIST"))
        {
            return LIST;
        }
        else if ( name.equals("TLIST"))
        {
            return TLIST;
        }
        else if ( name.equals("FOLIST"))
        {
            return FOLIST;
        }
        else if ( name.equals("TFOLIST"))
        {
            return TFOLIST;
        }
        else if ( name.equals("GLIST"))
        {
            return GLIST;
        }
        else if ( name.equals("TGLIST"))
        {
            return TGLIST;
        }
        else if ( name.equals("ELIST"))
        {
            return ELIST;
        }
        else if ( name.equals("TELIST"))
        {
            return TELIST;
        }
        else if ( name.equals("ILIST"))
        {
            return ILIST;
        }
        else if ( name.equals("TILIST"))
        {
            return TILIST;
        }
        else if ( name.equals("FUND"))
        {
            return FUND;
        }
        else if ( name.equals("HKLIST"))
        {
            return HKSTK;
        }
        else if ( name.equals("STKLIST"))
        {
            return STKLIST;
        }
        else if ( name.equals("NLIST"))
        {
            return NLIST;
        }
        else if ( name.equals("NFOLIST"))
        {
            return NFOLIST;
        }
        else if ( name.equals("NGLIST"))
        {
            return NGLIST;
        }
        else if ( name.equals("NELIST"))
        {
            return NELIST;
        }

        return new String [0][];
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is a contract with AccountsObject(Parcel): each write must be read at
     * the same position. Adding a field means inserting it at the same point in both places, or
     * every later read gets the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAccountMenuHelper, flags);
        ParcelHelper.writeMap(dest, flags, Link_Func);

        dest.writeTypedList(mWebButtonGroup);
        dest.writeTypedList(mWebRBtnGroup);
        
        ParcelHelper.writeList(dest, LIST);
        ParcelHelper.writeList(dest, NLIST);
        ParcelHelper.writeList(dest, NFOLIST);
        ParcelHelper.writeList(dest, NGLIST);
        ParcelHelper.writeList(dest, NELIST);
        ParcelHelper.writeList(dest, TLIST);
        ParcelHelper.writeList(dest, FOLIST);
        ParcelHelper.writeList(dest, GLIST);
        ParcelHelper.writeList(dest, ELIST);
        ParcelHelper.writeBranchData(dest, flags, SUBLIST);
        ParcelHelper.writeList(dest, STKLIST);
        ParcelHelper.writeList(dest, BTN);
        ParcelHelper.writeList(dest, MENU);
        ParcelHelper.writeList(dest, FUND);
        ParcelHelper.writeList(dest, HKSTK);
        ParcelHelper.writeList(dest, TGLIST);
        ParcelHelper.writeList(dest, ILIST);
        ParcelHelper.writeList(dest, TILIST);
        ParcelHelper.writeList(dest, TFOLIST);
        ParcelHelper.writeList(dest, TELIST);

        dest.writeString(CAP);
        dest.writeString(CSS);
        dest.writeString(CODE);
        dest.writeString(HTML);
        dest.writeString(AGREESIGN);
        dest.writeString(MSG);
        dest.writeString(MSGACT);
        dest.writeString(PTN);
        dest.writeString(DATA);
        dest.writeString(NEWPAGE);
        dest.writeString(RELOAD);
        dest.writeString(ACCInfo);
        dest.writeString(TCOMMAND);
        dest.writeStringArray(DLG);
        dest.writeInt(SHOWTYPE);
        dest.writeString(STKLST);
        dest.writeString(VART);
        dest.writeString(VARB);
        dest.writeString(ARELOAD);
        dest.writeString(ARELOADURL);
        dest.writeString(ARELOADSCRIPT);
        dest.writeString(URL);
        dest.writeString(URLMODE);
        dest.writeString(IBT);

        dest.writeString(RELOADSEC);
        dest.writeInt(MSGACTSECS);
        dest.writeString(DLGMODE);

        // The primitive booleans are boxed by writeValue, so the reader gets non-null Booleans
        // that it can unbox directly.
        dest.writeValue(showVarOnTop);
        dest.writeValue(showVarOnBottom);
    }

    /**
     * Rebuilds an object by reading fields in exactly the order writeToParcel wrote them; CREATOR
     * calls it.
     */
    public AccountsObject(Parcel in){
        this();
        // The class loader lets the platform find AccountMenuHelper's creator when it reads the
        // nested parcelable.
        mAccountMenuHelper = in.readParcelable(AccountMenuHelper.class.getClassLoader());
        Link_Func = ParcelHelper.readHashtable(in, String.class, String.class);
        // WebButton.CREATOR rebuilds each element. A list written as null by writeTypedList comes
        // back as null here.
        mWebButtonGroup = in.createTypedArrayList(WebButton.CREATOR);
        mWebRBtnGroup = in.createTypedArrayList(WebButton.CREATOR);

        LIST = ParcelHelper.readList(in);
        NLIST = ParcelHelper.readList(in);
        NFOLIST = ParcelHelper.readList(in);
        NGLIST = ParcelHelper.readList(in);
        NELIST = ParcelHelper.readList(in);
        TLIST = ParcelHelper.readList(in);
        FOLIST = ParcelHelper.readList(in);
        GLIST = ParcelHelper.readList(in);
        ELIST = ParcelHelper.readList(in);
        SUBLIST = ParcelHelper.readMap(in, String.class, String.class);
        STKLIST = ParcelHelper.readList(in);
        BTN = ParcelHelper.readList(in);
        MENU = ParcelHelper.readList(in);
        FUND = ParcelHelper.readList(in);
        HKSTK = ParcelHelper.readList(in);
        TGLIST = ParcelHelper.readList(in);
        ILIST = ParcelHelper.readList(in);
        TILIST = ParcelHelper.readList(in);
        TFOLIST = ParcelHelper.readList(in);
        TELIST = ParcelHelper.readList(in);


        CAP = in.readString();
        CSS = in.readString();
        CODE = in.readString();
        HTML = in.readString();
        AGREESIGN = in.readString();
        MSG = in.readString();
        MSGACT = in.readString();
        PTN = in.readString();
        DATA = in.readString();
        NEWPAGE = in.readString();
        RELOAD = in.readString();
        ACCInfo = in.readString();
        TCOMMAND = in.readString();
        DLG = in.createStringArray();
        SHOWTYPE = in.readInt();
        STKLST = in.readString();
        VART = in.readString();
        VARB = in.readString();
        ARELOAD = in.readString();
        ARELOADURL = in.readString();
        ARELOADSCRIPT = in.readString();
        URL = in.readString();
        URLMODE = in.readString();
        IBT = in.readString();
        RELOADSEC =	in.readString();
        MSGACTSECS = in.readInt();
        DLGMODE = in.readString();

        // The cast and unboxing cannot fail on parcels from writeToParcel, since those values come
        // from primitive fields and are never null.
        showVarOnTop = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showVarOnBottom = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * The platform uses this to rebuild objects from a Parcel and to allocate arrays of them.
     */
    public static final Creator<AccountsObject> CREATOR = new Creator<AccountsObject>() {
        @Override
        public AccountsObject createFromParcel(Parcel in) {
            return new AccountsObject(in);
        }

        @Override
        public AccountsObject[] newArray(int size) {
            return new AccountsObject[size];
        }
    };

    public void setListFlag(boolean val) { isList = val; }
    public void setPtnFlag(boolean val) { isPtn = val; }
    public void setHtmlFlag(boolean val) { isHtml = val; }
    public void setMenuFlag(boolean val) { isMenu = val; }
    public void setStkListFlag(boolean val) { isStkList = val; }
    

    public String getHoldFlag()
    {
        return HOLDFLAG;
    }

    public void setHoldFlag(String flag)
    {
        HOLDFLAG = flag;
    }

}
