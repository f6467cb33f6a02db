/*
 * Keeps a signed-in user's identity and login fields together with the accounts that user can
 * trade with, grouped in a map keyed by an int type code. addAccount files each account by its
 * type letter. The select methods record a chosen position for each type and cache the chosen
 * account in the currentUDI slot for that type. The per-type getters return that slot, or fill it
 * on first use when it is empty. The object crosses process boundaries as a Parcel and goes to
 * storage through Java serialization, which packs most fields into a map with string keys.
 */
package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.StringCodec;
import log.ParcelHelper;
import log.PasswordEncoder;

public class UserInfo
  implements Serializable, Parcelable
{
  /**
   * A fixed serialVersionUID lets streams written earlier still deserialize; changing it makes
   * them fail with InvalidClassException.
   */
  private static final long serialVersionUID = -6828575793103262180L;
  /**
   * Android rebuilds instances from a Parcel through the Parcel constructor, which reads fields in
   * the order writeToParcel wrote them.
   */
  public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>()
  {
    @Override
    public UserInfo createFromParcel(Parcel parcel)
    {
      return new UserInfo(parcel);
    }

    @Override
    public UserInfo[] newArray(int size)
    {
      return new UserInfo[size];
    }
  };
  /**
   * The field initializer gives -1, and the no-arg constructor sets it to 2; a deserialized
   * instance keeps whatever value its stream holds.
   */
  public int classVersion = -1;
  public String loginType = "SEC";
  private String MP = "";
  private int selectTrustAccountIndex = 0;
  private String TOKEN = "";
  private boolean isSKISCanGetCA = false;
  /**
   * Eight slots, one for each type code 0 to 7. Slot 4 is read by getDefaultAccount and is filled
   * only through setCurrentInfo with type 4.
   */
  public UserDetailInfo[] currentUDI = new UserDetailInfo[8];
  public int currentType = 0;
  /**
   * Holds one "branch-account" label per type slot, written by updateShowName. getUdiShowNames
   * recreates the array if it is null.
   */
  private String[] currentUDIShowName = new String[8];
  public String HKT = "";
  public String SST = "";
  public String UST = "";
  public boolean InvestmentAdviserPermission = false;
  private boolean CASTATUS = false;
  private String ID = "";
  private String MP_TYPE = "";
  private String Phone = "";
  private int selectSCIndex = 0;
  private int selectFCIndex = 0;
  private int selectGCIndex = 0;
  private int selectECIndex = 0;
  private int selectOtherIndex = 0;
  private int selectICIndex = 0;
  private String MA_Count = "";
  private boolean isFirst = false;
  private boolean isAccountLogin = false;
  private String CertStatus = "";
  private String MSG = "";
  private String IP = "";
  private String Date = "";
  private String NameTest = "";
  private String Sex = "";
  private String PersonalID = "";
  private String KEY = "";
  private String CACODE = "";
  private String BIRTHDAY = "";
  /**
   * getCaType returns this stored value, "FSCA" unless set otherwise, only when ACCInfo gives no
   * order-level CA type.
   */
  private String CATYPE = "FSCA";
  private String T_MP = "";
  private String CA_MP = "";
  private String CUR_MP = "";
  private boolean isLoin = false;
  private String FAILEID = "";
  private String FAILEMSG = "";
  public boolean isFirstPeriodicFund = false;
  /**
   * These hold bytes produced by StringCodec.encodeToBytes, and getLoginAc and getLoginBid decode
   * them back to strings.
   */
  private byte[] loginAC;
  private byte[] loginBID;
  public String disableConditionOrderMsg;
  public boolean isSocialLogin;
  private String customPrefix = "";
  private String customId = "";
  // Accounts grouped by type: 0 S, 1 F, 2 G, 3 E, 5 other, 6 I, 7 T; type 4 stands for S and F together.
  private Map<Integer, List<UserDetailInfo>> mUserInfoGroup;

  public UserInfo()
  {
    // The groups are created before anything else, so every list getter finds an empty list rather
    // than a missing key for types 0, 1, 2, 3, 5, 6 and 7.
    initGroups();
    this.currentType = 0;
    this.currentUDI = new UserDetailInfo[8];
    this.currentUDIShowName = new String[8];
    this.loginAC = new byte[0];
    this.loginBID = new byte[0];
    this.InvestmentAdviserPermission = false;
    this.isSKISCanGetCA = false;
    this.disableConditionOrderMsg = "";
    // Instances built by this constructor, including Parcel-built ones that call it first, report
    // version 2.
    this.classVersion = 2;
    this.isSocialLogin = false;
    this.TOKEN = "";
  }

  private int findFirstActiveIndex(int type)
  {
    // The index returned points into the full group list, which includes disabled accounts.
    // autoSelect hands it to the full-list setters for that reason. Example: [disabled, active,
    // active] gives 1. An empty group, or one where every account is disabled, gives -1.
    List<UserDetailInfo> list = getGroupAccounts(type);
    if (!list.isEmpty())
    {
      int size = list.size();
      for (int index = 0; index < size; index++)
        if (!list.get(index).isDisabled())
          return index;
    }
    return -1;
  }

  private String[] getUdiShowNames()
  {
    if (this.currentUDIShowName == null)
      this.currentUDIShowName = new String[8];
    return this.currentUDIShowName;
  }

  private void applySelectIndex(int type, int index)
  {
    // The index is a position among the active accounts of the type. Types 0, 1, 2, 3 and 6 pass
    // it to their selectActive setters, types 4 and 5 are ignored, and type 7 converts it below.
    switch (type)
    {
    case 0:
      selectActiveSIndex(index);
      break;
    case 1:
      selectActiveFIndex(index);
      break;
    case 2:
      selectActiveGIndex(index);
      break;
    case 3:
      selectActiveEIndex(index);
      break;
    case 6:
      selectActiveIcIndex(index);
      break;
    case 7:
      // Trust accounts have no active-list setter, so the active position is turned into a
      // full-list position. Example: group [A disabled, B, C] has active list [B, C], so index 1
      // becomes C, which is full index 2. With no active trust accounts the index passes through
      // unchanged.
      List<UserDetailInfo> activeTrust = getActiveAccounts(7);
      selectTrustIndex(activeTrust.isEmpty() ? index : getGroupAccounts(7).indexOf(activeTrust.get(index)));
      break;
    default:
      break;
    }
  }

  private void autoSelect(int type)
  {
    // Selects the first active account of the type, by its full-list position. A type whose
    // accounts are all disabled keeps its previous selection, and types 4 and 5 are never touched.
    if (hasAccounts(type))
    {
      int index = findFirstActiveIndex(type);
      if (index != -1)
      {
        switch (type)
        {
        case 0:
          selectSIndex(index);
          break;
        case 1:
          selectFIndex(index);
          break;
        case 2:
          selectGIndex(index);
          break;
        case 3:
          selectEIndex(index);
          break;
        case 6:
          selectIcIndex(index);
          break;
        case 7:
          selectTrustIndex(index);
          break;
        default:
          break;
        }
      }
    }
  }

  private void initGroups()
  {
    // Clearing keeps the same map instance. Lists handed out earlier through getAccountList are
    // removed from the map, not emptied. Type 4 gets no entry because it is always built from
    // types 0 and 1.
    if (this.mUserInfoGroup == null)
      this.mUserInfoGroup = new HashMap<>();
    else
      this.mUserInfoGroup.clear();
    this.mUserInfoGroup.put(Integer.valueOf(0), new ArrayList<UserDetailInfo>());
    this.mUserInfoGroup.put(Integer.valueOf(1), new ArrayList<UserDetailInfo>());
    this.mUserInfoGroup.put(Integer.valueOf(2), new ArrayList<UserDetailInfo>());
    this.mUserInfoGroup.put(Integer.valueOf(3), new ArrayList<UserDetailInfo>());
    this.mUserInfoGroup.put(Integer.valueOf(5), new ArrayList<UserDetailInfo>());
    this.mUserInfoGroup.put(Integer.valueOf(6), new ArrayList<UserDetailInfo>());
    this.mUserInfoGroup.put(Integer.valueOf(7), new ArrayList<UserDetailInfo>());
  }

  private boolean containsAccountNo(List<UserDetailInfo> list, String accountNo)
  {
    // Only account numbers are compared, ignoring case, so equal numbers in different branches or
    // types still match. A null or empty list gives false.
    if ((list != null) && (!list.isEmpty()))
    {
      for (UserDetailInfo info : list)
        if (info.getAccountNo().equalsIgnoreCase(accountNo))
          return true;
    }
    return false;
  }

  private UserDetailInfo getFallbackAccount(int type)
  {
    List<UserDetailInfo> list = getGroupAccounts(type);
    UserDetailInfo fallback = null;
    // Prefers the first account that is not disabled. If every account is disabled, it takes the
    // first one and sets its disabled flag to "N", which changes the shared list entry itself. An
    // empty or null group gives null.
    if ((list != null) && (!list.isEmpty()))
    {
      int size = list.size();
      for (int index = 0; index < size; index++)
      {
        UserDetailInfo candidate = list.get(index);
        if (!candidate.isDisabled())
        {
          fallback = candidate;
          break;
        }
      }
      if (fallback == null)
      {
        fallback = list.get(0);
        fallback.setDisabledFlag("N");
      }
      return fallback;
    }
    return fallback;
  }

  private void readObject(ObjectInputStream stream)
    throws IOException, ClassNotFoundException
  {
    // defaultReadObject must come first because writeObject writes the default field data before
    // the map. Values from the map then overwrite the fields they name.
    stream.defaultReadObject();
    HashMap map = (HashMap)stream.readObject();
    // Keys read with a plain cast assign null when the stream lacks them. Keys checked first
    // (ksii, kif, kial, kil and later ones) leave the value restored by defaultReadObject in
    // place.
    this.ID = ((String)map.get("ki"));
    this.MP = ((String)map.get("kp"));
    this.MP_TYPE = ((String)map.get("kptype"));
    this.Phone = ((String)map.get("kphone"));
    this.selectSCIndex = ((Integer)map.get("kssi")).intValue();
    this.selectFCIndex = ((Integer)map.get("ksfi")).intValue();
    this.selectGCIndex = ((Integer)map.get("ksgi")).intValue();
    this.selectECIndex = ((Integer)map.get("ksei")).intValue();
    this.selectOtherIndex = ((Integer)map.get("ksoi")).intValue();
    if (map.get("ksii") != null)
      this.selectICIndex = ((Integer)map.get("ksii")).intValue();
    this.MA_Count = ((String)map.get("kac"));
    if (map.containsKey("kif"))
      this.isFirst = ((Boolean)map.get("kif")).booleanValue();
    if (map.get("kial") != null)
      this.isAccountLogin = ((Boolean)map.get("kial")).booleanValue();
    this.CertStatus = ((String)map.get("kcs"));
    this.MSG = ((String)map.get("km"));
    this.IP = ((String)map.get("kip"));
    this.Date = ((String)map.get("kd"));
    this.NameTest = ((String)map.get("kn"));
    this.Sex = ((String)map.get("ks"));
    this.PersonalID = ((String)map.get("kpi"));
    // Streams written before the group map existed carry one list per type under separate keys,
    // and the map is rebuilt from them. Types 6 and 7 have no such key; type 6 gets an empty list,
    // and type 7 stays absent so hasTrustAccounts reports false.
    this.mUserInfoGroup = ((Map)map.get("userInfoGroup"));
    if (this.mUserInfoGroup == null)
    {
      this.mUserInfoGroup = new HashMap<>();
      this.mUserInfoGroup.put(Integer.valueOf(0), (List)map.get("ksul"));
      this.mUserInfoGroup.put(Integer.valueOf(1), (List)map.get("kful"));
      this.mUserInfoGroup.put(Integer.valueOf(2), (List)map.get("kgul"));
      this.mUserInfoGroup.put(Integer.valueOf(3), (List)map.get("keul"));
      this.mUserInfoGroup.put(Integer.valueOf(5), (List)map.get("koul"));
      this.mUserInfoGroup.put(Integer.valueOf(6), new ArrayList<UserDetailInfo>());
    }
    this.T_MP = ((String)map.get("ktpwe"));
    this.CA_MP = ((String)map.get("kcapwd"));
    this.CUR_MP = ((String)map.get("kcurpwd"));
    if (map.containsKey("kil"))
      this.isLoin = ((Boolean)map.get("kil")).booleanValue();
    this.FAILEID = ((String)map.get("kfid"));
    this.FAILEMSG = ((String)map.get("kfmsg"));
    this.CACODE = ((String)map.get("kcc"));
    this.CATYPE = ((String)map.get("kct"));
    this.BIRTHDAY = ((String)map.get("kbirth"));
    // A missing array is replaced with eight empty slots, and the lazy getters then refill each
    // slot from the stored selection index on first use.
    this.currentUDI = ((UserDetailInfo[])map.get("keyCurrentUDI"));
    if (this.currentUDI == null)
      this.currentUDI = new UserDetailInfo[8];
    if (map.get("isFirstPeriodicFund") != null)
      this.isFirstPeriodicFund = ((Boolean)map.get("isFirstPeriodicFund")).booleanValue();
    this.HKT = ((String)map.get("HKT"));
    this.SST = ((String)map.get("SST"));
    this.UST = ((String)map.get("UST"));
    this.loginAC = ((byte[])map.get("LOGINAC"));
    this.loginBID = ((byte[])map.get("LOGINBID"));
    if (map.get("InvestmentAdviserPermission") != null)
      this.InvestmentAdviserPermission = ((Boolean)map.get("InvestmentAdviserPermission")).booleanValue();
    if (map.get("isSKISCanGetCA") != null)
      this.isSKISCanGetCA = ((Boolean)map.get("isSKISCanGetCA")).booleanValue();
    this.disableConditionOrderMsg = ((String)map.get("disableConditionOrderMsg"));
    if (map.containsKey("isSocialLogin"))
      this.isSocialLogin = ((Boolean)map.get("isSocialLogin")).booleanValue();
    this.TOKEN = ((String)map.get("ktoken"));
  }

  private void writeObject(ObjectOutputStream stream)
    throws IOException
  {
    // Every key must match a key read in readObject. Renaming one leaves that field null or
    // unchanged when older streams are read back.
    HashMap<String, Object> map = new HashMap<>();
    map.put("ki", this.ID);
    map.put("kp", this.MP);
    map.put("kptype", this.MP_TYPE);
    map.put("kphone", this.Phone);
    // The values are boxed as Integer and Boolean because readObject casts them back to exactly
    // those types before unboxing.
    map.put("kssi", new Integer(this.selectSCIndex));
    map.put("ksfi", new Integer(this.selectFCIndex));
    map.put("ksgi", new Integer(this.selectGCIndex));
    map.put("ksei", new Integer(this.selectECIndex));
    map.put("ksoi", new Integer(this.selectOtherIndex));
    map.put("ksii", new Integer(this.selectICIndex));
    map.put("kac", this.MA_Count);
    map.put("kif", new Boolean(this.isFirst));
    map.put("kial", new Boolean(this.isAccountLogin));
    map.put("kcs", this.CertStatus);
    map.put("km", this.MSG);
    map.put("kip", this.IP);
    map.put("kd", this.Date);
    map.put("kn", this.NameTest);
    map.put("ks", this.Sex);
    map.put("kpi", this.PersonalID);
    // The live group map is stored as one entry, so readObject takes the map branch instead of
    // rebuilding from per-type list keys.
    map.put("userInfoGroup", this.mUserInfoGroup);
    map.put("ktpwe", this.T_MP);
    map.put("kcapwd", this.CA_MP);
    map.put("kcurpwd", this.CUR_MP);
    map.put("kil", new Boolean(this.isLoin));
    map.put("kfid", this.FAILEID);
    map.put("kfmsg", this.FAILEMSG);
    map.put("kcc", this.CACODE);
    map.put("kct", this.CATYPE);
    map.put("kbirth", this.BIRTHDAY);
    map.put("keyCurrentUDI", this.currentUDI);
    map.put("isFirstPeriodicFund", new Boolean(this.isFirstPeriodicFund));
    map.put("HKT", this.HKT);
    map.put("SST", this.SST);
    map.put("UST", this.UST);
    map.put("LOGINAC", this.loginAC);
    map.put("LOGINBID", this.loginBID);
    map.put("InvestmentAdviserPermission", new Boolean(this.InvestmentAdviserPermission));
    map.put("isSKISCanGetCA", new Boolean(this.isSKISCanGetCA));
    map.put("disableConditionOrderMsg", this.disableConditionOrderMsg);
    map.put("isSocialLogin", Boolean.valueOf(this.isSocialLogin));
    map.put("ktoken", this.TOKEN);
    // The default field data goes first and the map second, matching the order readObject reads
    // them.
    stream.defaultWriteObject();
    stream.writeObject(map);
  }

  public UserDetailInfo getEAccount()
  {
    // A cached slot 3 is returned as is. Otherwise the stored selectECIndex is used as a position
    // among active E accounts, and the result is cached in the slot. If every E account is
    // disabled the slot stays null and null is returned. The stored index must be below the active
    // count, or list.get throws IndexOutOfBoundsException.
    UserDetailInfo info = this.currentUDI[3];
    if (info != null)
      return info;
    if (hasEAccounts())
    {
      selectActiveEIndex(this.selectECIndex);
      return this.currentUDI[3];
    }
    return null;
  }

  public void setIp(String ip)
  {
    this.IP = ip;
  }

  public String getCaCode()
  {
    return this.CACODE;
  }

  public UserDetailInfo getFAccount()
  {
    // Same lazy pattern as getEAccount, using slot 1, selectFCIndex and the active F accounts.
    UserDetailInfo info = this.currentUDI[1];
    if (info != null)
      return info;
    if (hasFAccounts())
    {
      selectActiveFIndex(this.selectFCIndex);
      return this.currentUDI[1];
    }
    return null;
  }

  public void setSkisCanGetCa(boolean isSKISCanGetCA)
  {
    this.isSKISCanGetCA = isSKISCanGetCA;
  }

  public String getCaMp()
  {
    return this.CA_MP;
  }

  public UserDetailInfo getGAccount()
  {
    // Same lazy pattern as getEAccount, using slot 2, selectGCIndex and the active G accounts.
    UserDetailInfo info = this.currentUDI[2];
    if (info != null)
      return info;
    if (hasGAccounts())
    {
      selectActiveGIndex(this.selectGCIndex);
      return this.currentUDI[2];
    }
    return null;
  }

  public void setKey(String key)
  {
    this.KEY = key;
  }

  public String getCaType()
  {
    // A non-empty CA type for orders from ACCInfo takes precedence over the value stored here.
    if (!TextUtils.isEmpty(ACCInfo.getInstance().getCaTypeForOrder()))
      return ACCInfo.getInstance().getCaTypeForOrder();
    return this.CATYPE;
  }

  public UserDetailInfo getIAccount()
  {
    UserDetailInfo info = this.currentUDI[6];
    if (info != null)
      return info;
    if (hasIAccounts())
      return getIAccountList().get(0);
    return null;
  }

  public void setLoginAc(String loginAc)
  {
    this.loginAC = StringCodec.encodeToBytes(loginAc);
  }

  public String getAccountId()
  {
    // ID holds the encoded form set by setAccountId. A null ID is stored back as "", and an empty
    // ID returns "" without calling StringCodec.decode. getId returns the raw encoded value.
    if (this.ID == null)
      this.ID = "";
    return !TextUtils.isEmpty(this.ID) ? StringCodec.decode(this.ID) : "";
  }

  public int getSelectIndex(int type)
  {
    // Types 4 and 5, and any unknown code, all return 0; selectOtherIndex is not returned for type
    // 5.
    switch (type)
    {
    case 0:
      return this.selectSCIndex;
    case 1:
      return this.selectFCIndex;
    case 2:
      return this.selectGCIndex;
    case 3:
      return this.selectECIndex;
    case 6:
      return this.selectICIndex;
    case 7:
      return this.selectTrustAccountIndex;
    default:
      return 0;
    }
  }

  public void setLoginBid(String loginBid)
  {
    this.loginBID = StringCodec.encodeToBytes(loginBid);
  }

  public UserDetailInfo getOtherAccount()
  {
    // Falls back to the first type-5 account without caching it; hasOtherAccount(null) only checks
    // that the list is non-empty.
    UserDetailInfo info = this.currentUDI[5];
    if (info != null)
      return info;
    return hasOtherAccount(null) ? getOtherAccountList().get(0) : null;
  }

  public void setLoggedIn(boolean isLoin)
  {
    this.isLoin = isLoin;
  }

  public UserDetailInfo getDefaultAccount()
  {
    // Slot 4 wins if it is set. Otherwise the current S account is used when S accounts exist, and
    // the current F account after that.
    UserDetailInfo info = this.currentUDI[4];
    if (info != null)
      return info;
    if (hasSAccounts())
      return getSAccount();
    if (hasFAccounts())
      return getFAccount();
    return null;
  }

  public void setMsg(String msg)
  {
    this.MSG = msg;
  }

  public String getCurrentMp()
  {
    return this.CUR_MP;
  }

  public String getIp()
  {
    return this.IP;
  }

  public UserDetailInfo getSAccount()
  {
    // Same lazy pattern as getEAccount, using slot 0, selectSCIndex and the active S accounts.
    UserDetailInfo info = this.currentUDI[0];
    if (info != null)
      return info;
    if (hasSAccounts())
    {
      selectActiveSIndex(this.selectSCIndex);
      return this.currentUDI[0];
    }
    return null;
  }

  public void setNameTest(String name)
  {
    this.NameTest = name;
  }

  public boolean isSkisCanGetCa()
  {
    return this.isSKISCanGetCA;
  }

  public UserDetailInfo getTrustAccount()
  {
    // Falls back to the first trust account, disabled or not, without caching it and without
    // consulting selectTrustAccountIndex.
    UserDetailInfo info = this.currentUDI[7];
    if (info != null)
      return info;
    if (hasTrustAccounts())
      return this.mUserInfoGroup.get(Integer.valueOf(7)).get(0);
    return null;
  }

  public void setMp(String mp)
  {
    this.MP = mp;
  }

  public void setMpType(String mpType)
  {
    this.MP_TYPE = mpType;
  }

  public String getSex()
  {
    return this.Sex;
  }

  public void setPersonalId(String personalId)
  {
    // Stored encoded, so the Parcel and serialized forms carry the encoded text, and getPersonalId
    // decodes it.
    this.PersonalID = StringCodec.encode(personalId);
  }

  public String getCertStatus()
  {
    return this.CertStatus;
  }

  public String toDisplayString(String name)
  {
    // Each account adds one line ending in CRLF. Groups appear in the map's iteration order, which
    // HashMap does not define, and null group lists are skipped.
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<Integer, List<UserDetailInfo>> entry : this.mUserInfoGroup.entrySet())
    {
      List<UserDetailInfo> accounts = entry.getValue();
      if (accounts != null)
      {
        for (UserDetailInfo info : accounts)
        {
          builder.append(info.toRecordString(name));
          builder.append("\r\n");
        }
      }
    }
    return builder.toString();
  }

  public void setCurrentInfo(int currentType, UserDetailInfo info)
  {
    // The type must be 0 to 7, or the array write throws ArrayIndexOutOfBoundsException. Selection
    // indices are not updated here; selectAccount adjusts them after calling this.
    this.currentType = currentType;
    this.currentUDI[currentType] = info;
  }

  public UserDetailInfo getCurrentInfo()
  {
    // It goes through the lazy getters, so reading the current account can fill an empty slot as a
    // side effect.
    return getUserDetailInfo(this.currentType);
  }

  public String getToken()
  {
    return this.TOKEN;
  }

  public void selectEIndex(int selectECIndex)
  {
    // The index counts every E account, disabled ones included, while selectActiveEIndex counts
    // only active ones. An empty list clears the slot, and an index past the end throws.
    this.selectECIndex = selectECIndex;
    List<UserDetailInfo> list = getEAccountList();
    this.currentUDI[3] = list.isEmpty() ? null : list.get(selectECIndex);
  }

  public List<UserDetailInfo> getActiveAccounts(int type)
  {
    // Always returns a new list, so callers may modify it freely. Unknown types, or types without
    // a map key, give an empty list.
    List<UserDetailInfo> result = new ArrayList<>();
    if (type != 4)
    {
      if (this.mUserInfoGroup.containsKey(Integer.valueOf(type)))
      {
        List<UserDetailInfo> group = this.mUserInfoGroup.get(Integer.valueOf(type));
        if (group == null)
          return result;
        for (UserDetailInfo info : group)
          if (!info.isDisabled())
            result.add(info);
      }
    }
    else if ((this.mUserInfoGroup.containsKey(Integer.valueOf(0))) || (this.mUserInfoGroup.containsKey(Integer.valueOf(1))))
    {
      List<UserDetailInfo> sGroup = this.mUserInfoGroup.get(Integer.valueOf(0));
      List<UserDetailInfo> fGroup = this.mUserInfoGroup.get(Integer.valueOf(1));
      if (sGroup != null)
      {
        for (UserDetailInfo info : sGroup)
          if (!info.isDisabled())
            result.add(info);
      }
      if (fGroup != null)
      {
        for (UserDetailInfo info : fGroup)
          if (!info.isDisabled())
            result.add(info);
      }
    }
    return result;
  }

  public void selectActiveEIndex(int selectECIndex)
  {
    // The index counts only active E accounts. An empty active list, for example when every E
    // account is disabled, clears slot 3.
    this.selectECIndex = selectECIndex;
    List<UserDetailInfo> list = getActiveAccounts(3);
    this.currentUDI[3] = list.isEmpty() ? null : list.get(selectECIndex);
  }

  public List<UserDetailInfo> getAccountList(int type)
  {
    // Returns the live list, so changes to it alter this object. The result is null for type 4 and
    // for codes with no map entry.
    return this.mUserInfoGroup.get(Integer.valueOf(type));
  }

  public void selectFIndex(int selectFCIndex)
  {
    // Full-list index, as in selectEIndex; the active-list variant is selectActiveFIndex.
    this.selectFCIndex = selectFCIndex;
    List<UserDetailInfo> list = getFAccountList();
    this.currentUDI[1] = list.isEmpty() ? null : list.get(selectFCIndex);
  }

  /**
   * The account of the type's selected slot, or null when the type has none.
   */
  public String getAccount(int type)
  {
    UserDetailInfo info = getUserDetailInfo(type);
    return info == null ? null : info.getAccount();
  }

  public UserDetailInfo getUserDetailInfo(int type)
  {
    UserDetailInfo info;
    // Each branch calls a lazy getter, so a lookup may fill that type's slot and set its selection
    // as a side effect.
    switch (type)
    {
    case 0:
      info = getSAccount();
      break;
    case 1:
      info = getFAccount();
      break;
    case 2:
      info = getGAccount();
      break;
    case 3:
      info = getEAccount();
      break;
    case 4:
      info = getDefaultAccount();
      break;
    case 5:
      info = getOtherAccount();
      break;
    case 6:
      info = getIAccount();
      break;
    case 7:
      info = getTrustAccount();
      break;
    default:
      info = null;
      break;
    }
    return info;
  }

  public String getKey()
  {
    // A null KEY is reported as "" so callers such as isSameAs can call equals on it directly.
    String key = this.KEY;
    return key == null ? "" : key;
  }

  public boolean hasAccounts(int type)
  {
    // Types 4 and 5 always report false here even when S, F or other accounts exist, and callers
    // such as autoSelect and hasAccount inherit this.
    switch (type)
    {
    case 0:
      return hasSAccounts();
    case 1:
      return hasFAccounts();
    case 2:
      return hasGAccounts();
    case 3:
      return hasEAccounts();
    case 6:
      return hasIAccounts();
    case 7:
      return hasTrustAccounts();
    default:
      return false;
    }
  }

  public void selectActiveFIndex(int selectFCIndex)
  {
    // Active-list index, as in selectActiveEIndex, applied to slot 1 and the F group.
    this.selectFCIndex = selectFCIndex;
    List<UserDetailInfo> list = getActiveAccounts(1);
    this.currentUDI[1] = list.isEmpty() ? null : list.get(selectFCIndex);
  }

  public String getLoginAc()
  {
    return StringCodec.decodeFromBytes(this.loginAC);
  }

  public boolean hasIAccounts()
  {
    // A missing list, such as a group map read without a type-6 entry, counts as no accounts.
    List<UserDetailInfo> list = getIAccountList();
    return (list != null) && (!list.isEmpty());
  }

  public void selectGIndex(int selectGCIndex)
  {
    // Full-list index, as in selectEIndex, applied to slot 2 and the G group.
    this.selectGCIndex = selectGCIndex;
    List<UserDetailInfo> list = getGAccountList();
    this.currentUDI[2] = list.isEmpty() ? null : list.get(selectGCIndex);
  }

  public String toDisplayName(int type)
  {
    // The type must have an account, because toDisplayString is called on the result directly. The
    // user name is shown only when ACCInfo enables account names, and "" is passed otherwise.
    return getUserDetailInfo(type).toDisplayString(ACCInfo.getInstance().isShowAccName() ? getDisplayName() : "");
  }

  public boolean hasFAccounts()
  {
    List<UserDetailInfo> list = getFAccountList();
    return (list != null) && (!list.isEmpty());
  }

  public void selectActiveGIndex(int selectGCIndex)
  {
    // Active-list index, as in selectActiveEIndex, applied to slot 2.
    this.selectGCIndex = selectGCIndex;
    List<UserDetailInfo> list = getActiveAccounts(2);
    this.currentUDI[2] = list.isEmpty() ? null : list.get(selectGCIndex);
  }

  public String getLoginBid()
  {
    return StringCodec.decodeFromBytes(this.loginBID);
  }

  public boolean hasOtherAccount(String type)
  {
    List<UserDetailInfo> list = getOtherAccountList();
    boolean found = false;
    // An empty or null type only asks whether any type-5 account exists. Otherwise it looks for an
    // account whose type string equals the argument exactly, with case counted.
    if (TextUtils.isEmpty(type))
      return (list != null) && (!list.isEmpty());
    for (UserDetailInfo info : list)
    {
      found = info.getType().equals(type);
      if (found)
        break;
    }
    return found;
  }

  public void selectIcIndex(int selectICIndex)
  {
    this.selectICIndex = selectICIndex;
    List<UserDetailInfo> list = getIAccountList();
    this.currentUDI[6] = list.isEmpty() ? null : list.get(selectICIndex);
  }

  public boolean hasEAccounts()
  {
    List<UserDetailInfo> list = getEAccountList();
    return (list != null) && (!list.isEmpty());
  }

  public void selectActiveIcIndex(int selectICIndex)
  {
    this.selectICIndex = selectICIndex;
    List<UserDetailInfo> list = getActiveAccounts(6);
    this.currentUDI[6] = list.isEmpty() ? null : list.get(selectICIndex);
  }

  public boolean hasSAccounts()
  {
    List<UserDetailInfo> list = getSAccountList();
    return (list != null) && (!list.isEmpty());
  }

  public void selectSIndex(int selectSCIndex)
  {
    // Full-list index into the S group, applied to slot 0.
    this.selectSCIndex = selectSCIndex;
    List<UserDetailInfo> list = getSAccountList();
    this.currentUDI[0] = list.isEmpty() ? null : list.get(selectSCIndex);
  }

  public boolean hasGAccounts()
  {
    List<UserDetailInfo> list = getGAccountList();
    return (list != null) && (!list.isEmpty());
  }

  public void selectActiveSIndex(int selectSCIndex)
  {
    this.selectSCIndex = selectSCIndex;
    // Active-list index into the S group, applied to slot 0.
    List<UserDetailInfo> list = getActiveAccounts(0);
    this.currentUDI[0] = list.isEmpty() ? null : list.get(selectSCIndex);
  }

  public boolean hasTrustAccounts()
  {
    // The map is read directly because there is no trust list getter. A missing type-7 key gives
    // false.
    List<UserDetailInfo> list = this.mUserInfoGroup.get(Integer.valueOf(7));
    return (list != null) && (!list.isEmpty());
  }

  public void selectTrustIndex(int selectTrustAccountIndex)
  {
    // No active-list variant exists for type 7, so applySelectIndex converts active positions
    // before calling this.
    this.selectTrustAccountIndex = selectTrustAccountIndex;
    List<UserDetailInfo> list = this.mUserInfoGroup.get(Integer.valueOf(7));
    this.currentUDI[7] = list.isEmpty() ? null : list.get(selectTrustAccountIndex);
  }

  public String getDate()
  {
    return this.Date;
  }

  public void selectDefaults()
  {
    // Types 4 and 5 are skipped because they have no selection setter in autoSelect.
    autoSelect(0);
    autoSelect(1);
    autoSelect(2);
    autoSelect(3);
    autoSelect(6);
    autoSelect(7);
  }

  public void setSex(String sex)
  {
    this.Sex = sex;
  }

  public void setToken(String token)
  {
    this.TOKEN = token;
  }

  public void addAccount(UserDetailInfo info)
  {
    int type;
    if (info.getType().toUpperCase().equals("S"))
      type = 0;
    else if (info.getType().toUpperCase().equals("F"))
      type = 1;
    else if (info.getType().toUpperCase().equals("G"))
      type = 2;
    else if (info.getType().toUpperCase().equals("E"))
      type = 3;
    else if (info.getType().toUpperCase().equals("I"))
      type = 6;
    else if (info.getType().equals("T"))
      type = 7;
    else
      type = 5;
    // A missing list is created, for example type 7 after an old serialized stream was read.
    // Duplicates are not checked, so adding the same account twice lists it twice.
    if (this.mUserInfoGroup.get(Integer.valueOf(type)) == null)
    {
      List<UserDetailInfo> list = new ArrayList<>();
      this.mUserInfoGroup.put(Integer.valueOf(type), list);
    }
    this.mUserInfoGroup.get(Integer.valueOf(type)).add(info);
  }

  public boolean isAccountsEmpty()
  {
    // Checks all groups at once, including type 5 and type 7 accounts.
    List<UserDetailInfo> list = getAllAccounts();
    return (list == null) || (list.isEmpty());
  }

  public void setTMp(String tMp)
  {
    this.T_MP = tMp;
  }

  public JSONObject toJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      // The id is written decoded, and the stored password is passed through PasswordEncoder
      // before it goes into the JSON.
      json.putOpt("id", getAccountId());
      json.putOpt("pwd", new PasswordEncoder().encode(this.MP));
      JSONObject accounts = new JSONObject();
      if (!isAccountsEmpty())
      {
        JSONArray stockIds = getAccountIds(0);
        JSONArray futureIds = getAccountIds(1);
        JSONArray gIds = getAccountIds(2);
        JSONArray eIds = getAccountIds(3);
        JSONArray fundIds = getAccountIds(6);
        getAccountIds(7);
        if (stockIds != null)
          accounts.put("STK", stockIds);
        if (futureIds != null)
          accounts.put("FUT", futureIds);
        if (gIds != null)
          accounts.put("OSB", gIds);
        if (fundIds != null)
          accounts.put("FUND", fundIds);
        if (eIds != null)
          accounts.put("OSFUT", eIds);
      }
      json.put("accounts", accounts);
    }
    catch (JSONException e)
    {
      // A JSONException is printed and the object built so far is returned.
      e.printStackTrace();
    }
    return json;
  }

  public boolean hasAccount(String accountNo, int type)
  {
    if (TextUtils.isEmpty(accountNo))
      return false;
    // Type -1 searches every group. A type for which hasAccounts is false, including 4 and 5,
    // searches nothing and so returns false.
    return containsAccountNo(type == -1 ? getAllAccounts() : hasAccounts(type) ? getGroupAccounts(type) : null, accountNo);
  }

  public boolean isAccountLogin()
  {
    return this.isAccountLogin;
  }

  public boolean isSameAs(UserInfo other)
  {
    // Compares the decoded id and the key first. Then both account lists are compared in sorted
    // order, pair by pair, on type, branch code and account number, with case counted. Disabled
    // flags are ignored.
    if (other == null)
      return false;
    if (!other.getAccountId().equals(getAccountId()))
      return false;
    if (!getKey().equals(other.getKey()))
      return false;
    List<UserDetailInfo> otherAccounts = other.getAllAccounts();
    List<UserDetailInfo> accounts = getAllAccounts();
    if (otherAccounts.size() != accounts.size())
      return false;
    int size = accounts.size();
    for (int index = 0; index < size; index++)
    {
      UserDetailInfo otherInfo = otherAccounts.get(index);
      UserDetailInfo info = accounts.get(index);
      if ((!otherInfo.getType().equals(info.getType())) || (!otherInfo.getBranchCode().equals(info.getBranchCode())) || (!otherInfo.getAccountNo().equals(info.getAccountNo())))
        return false;
    }
    return true;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public String getMaCount()
  {
    return this.MA_Count;
  }

  public boolean isFirst()
  {
    return this.isFirst;
  }

  public JSONArray getAccountIds(int type)
  {
    // Returns null when the group is empty or missing. A non-null array can still be empty,
    // because accounts with an empty full account are skipped. Type 4 uses only the active S and F
    // accounts.
    List<UserDetailInfo> list = getGroupAccounts(type);
    JSONArray ids;
    if ((list != null) && (list.size() > 0))
    {
      int size = list.size();
      ids = new JSONArray();
      for (int index = 0; index < size; index++)
      {
        UserDetailInfo info = list.get(index);
        if ((info != null) && (!TextUtils.isEmpty(info.getFullAccount())))
          ids.put(info.getFullAccount());
      }
    }
    else
    {
      ids = null;
    }
    return ids;
  }

  public List<UserDetailInfo> getEAccountList()
  {
    return this.mUserInfoGroup.get(Integer.valueOf(3));
  }

  public boolean isLoggedIn()
  {
    return this.isLoin;
  }

  public List<UserDetailInfo> getAccountsByType(int type)
  {
    new ArrayList<>();
    List<UserDetailInfo> list;
    // Never returns null. Type 4 here includes disabled accounts through getSecurityAccounts,
    // unlike getGroupAccounts(4). Any code outside 0 to 7, such as -1, returns all accounts
    // sorted.
    switch (type)
    {
    case 0:
      list = getSAccountList();
      break;
    case 1:
      list = getFAccountList();
      break;
    case 2:
      list = getGAccountList();
      break;
    case 3:
      list = getEAccountList();
      break;
    case 4:
      list = getSecurityAccounts();
      break;
    case 5:
      list = getOtherAccountList();
      break;
    case 6:
      list = getIAccountList();
      break;
    case 7:
      list = this.mUserInfoGroup.get(Integer.valueOf(7));
      break;
    default:
      list = getAllAccounts();
      break;
    }
    return list == null ? new ArrayList<UserDetailInfo>() : list;
  }

  public boolean isCapAccount()
  {
    // Requires the ACCInfo product id to be exactly "CAP" and the decoded account id to contain
    // "AP".
    return (ACCInfo.getInstance().getTpProdId().equals("CAP")) && (getAccountId().contains("AP"));
  }

  public List<UserDetailInfo> getAllAccounts()
  {
    // Builds a new list from every group and sorts it. Collections.sort needs UserDetailInfo to be
    // Comparable, or it throws ClassCastException. Type 4 has no stored entry, so no account is
    // counted twice.
    List all = new ArrayList<>();
    for (Map.Entry<Integer, List<UserDetailInfo>> entry : this.mUserInfoGroup.entrySet())
    {
      if (this.mUserInfoGroup.containsKey(entry.getKey()))
      {
        List<UserDetailInfo> group = this.mUserInfoGroup.get(entry.getKey());
        if ((group != null) && (!group.isEmpty()))
          all.addAll(this.mUserInfoGroup.get(entry.getKey()));
      }
    }
    Collections.sort(all);
    return all;
  }

  public String getFailMsg()
  {
    return this.FAILEMSG;
  }

  public void selectAccount(UserDetailInfo info)
  {
    if (info == null)
      return;
    // The slot and currentType come from the account's own group type, and the account is cached
    // even if it is disabled.
    int type = info.getGroupType();
    setCurrentInfo(type, info);
    List<UserDetailInfo> list = getActiveAccounts(type);
    int size = list.size();
    int selected = 0;
    // The account's position among active accounts is matched on branch code and account number.
    // If it is not found, index 0 is used, so the stored index then points to the first active
    // account while the slot still holds this account.
    for (int index = 0; index < size; index++)
    {
      UserDetailInfo candidate = list.get(index);
      if ((candidate.getBranchCode().equals(info.getBranchCode())) && (candidate.getAccountNo().equals(info.getAccountNo())))
      {
        selected = index;
        break;
      }
    }
    applySelectIndex(type, selected);
    // Type 4 gets a label here even though applySelectIndex ignores it.
    updateShowName(type, info.getBranchCode(), info.getAccountNo(), info.getBranchName());
  }

  public List<UserDetailInfo> getGroupAccounts(int type)
  {
    List<UserDetailInfo> list = new ArrayList<>();
    // An existing key returns the live list, which may be null. Type 4 without its own key gets a
    // new list of active S then F accounts. Any other missing type gets a new empty list.
    if (this.mUserInfoGroup.containsKey(Integer.valueOf(type)))
    {
      list = this.mUserInfoGroup.get(Integer.valueOf(type));
    }
    else if ((type == 4) && ((this.mUserInfoGroup.containsKey(Integer.valueOf(0))) || (this.mUserInfoGroup.containsKey(Integer.valueOf(1)))))
    {
      List<UserDetailInfo> sGroup = this.mUserInfoGroup.get(Integer.valueOf(0));
      List<UserDetailInfo> fGroup = this.mUserInfoGroup.get(Integer.valueOf(1));
      if (sGroup != null)
      {
        for (UserDetailInfo info : sGroup)
          if (!info.isDisabled())
            list.add(info);
      }
      if (fGroup != null)
      {
        for (UserDetailInfo info : fGroup)
          if (!info.isDisabled())
            list.add(info);
      }
    }
    return list;
  }

  public void clearGroups()
  {
    initGroups();
  }

  public List<UserDetailInfo> getSecurityAccounts()
  {
    // Unlike getGroupAccounts(4), this keeps disabled accounts, with S accounts before F accounts,
    // in a new list.
    List<UserDetailInfo> list = new ArrayList<>();
    List<UserDetailInfo> sGroup = this.mUserInfoGroup.get(Integer.valueOf(0));
    List<UserDetailInfo> fGroup = this.mUserInfoGroup.get(Integer.valueOf(1));
    if ((sGroup != null) && (!sGroup.isEmpty()))
      list.addAll(sGroup);
    if ((fGroup != null) && (!fGroup.isEmpty()))
      list.addAll(fGroup);
    return list;
  }

  public String getMsg()
  {
    return this.MSG;
  }

  /**
   * lists[i] holds the saved keys for type i. Each key is the type, branch code and account number
   * joined, e.g. "S" + "9A00" + "1234567" gives "S9A001234567". A disabled current account is
   * replaced by the fallback account. Each non-empty entry ends by selecting the current account's
   * position among the active accounts of that type, or index 0 when it is not among them.
   */
  public void restoreSelection(List<String>[] lists)
  {
    // lists may hold at most eight entries, since index i also addresses a currentUDI slot. Each
    // matching or fallback step calls setCurrentInfo, so currentType ends on the last type changed
    // in the loop.
    for (int i = 0; i < lists.length; i++)
    {
      List<String> list = lists[i];
      if ((list != null) && (!list.isEmpty()))
      {
        UserDetailInfo info = getUserDetailInfo(i);
        if (info != null)
        {
          if (!info.isDisabled())
          {
            String key = info.getType() + info.getBranchCode() + info.getAccountNo();
            if (!TextUtils.isEmpty(key))
            {
              List<String> keys = lists[i];
              int size = keys.size();
              for (int j = 0; j < size; j++)
              {
                if (key.equals(keys.get(j)))
                {
                  setCurrentInfo(i, info);
                  break;
                }
              }
            }
          }
          else
          {
            UserDetailInfo fallback = getFallbackAccount(i);
            if (fallback != null)
              setCurrentInfo(i, fallback);
          }
        }
        // Example: active S [a, b, c] with current b gives indexOf 1, so selectActiveSIndex(1) is
        // called. A current account that is not active or is null gives -1, which is raised to 0.
        // Types 4 and 5 pass through applySelectIndex unchanged.
        applySelectIndex(i, Math.max(0, getActiveAccounts(i).indexOf(getUserDetailInfo(i))));
      }
    }
  }

  public List<UserDetailInfo> getFAccountList()
  {
    return this.mUserInfoGroup.get(Integer.valueOf(1));
  }

  public void setMaCount(String maCount)
  {
    this.MA_Count = maCount;
  }

  public String getDisplayName()
  {
    // ACCInfo decides whether the masked form replaces the full stored name.
    if (ACCInfo.getInstance().isHideMiddleName())
      return getMaskedName();
    return this.NameTest;
  }

  public void setAccountLogin(boolean isAccountLogin)
  {
    this.isAccountLogin = isAccountLogin;
  }

  public void setBirthday(String birthday)
  {
    this.BIRTHDAY = birthday;
  }

  public List<UserDetailInfo> getAllActiveAccounts()
  {
    List<UserDetailInfo> list = new ArrayList<>();
    // Types 0 to 7 except 4 are added in type order and are not sorted, unlike getAllAccounts.
    for (int i = 0; i < 8; i++)
      if (i != 4)
        list.addAll(getActiveAccounts(i));
    return list;
  }

  public void setCaStatus(boolean caStatus)
  {
    this.CASTATUS = caStatus;
  }

  public String getId()
  {
    return this.ID;
  }

  /**
   * A custom account is shown as "prefix-id" instead of by its account id.
   */
  public boolean isCustomAccount()
  {
    return !TextUtils.isEmpty(this.customPrefix);
  }

  public String getCustomPrefix()
  {
    return this.customPrefix;
  }

  public String getCustomId()
  {
    return this.customId;
  }

  public void setCaCode(String caCode)
  {
    this.CACODE = caCode;
  }

  public void setCaMp(String caMp)
  {
    this.CA_MP = caMp;
  }

  public void setCaType(String caType)
  {
    this.CATYPE = caType;
  }

  public String getFirstRemark(int type)
  {
    // Looks through the group in list order, disabled accounts included, and returns "" when no
    // account has a remark.
    for (UserDetailInfo info : getGroupAccounts(type))
    {
      if (!TextUtils.isEmpty(info.getRemark()))
        return info.getRemark();
    }
    return "";
  }

  public List<UserDetailInfo> getOtherAccountList()
  {
    return this.mUserInfoGroup.get(Integer.valueOf(5));
  }

  public void setCurrentMp(String currentMp)
  {
    this.CUR_MP = currentMp;
  }

  public List<UserDetailInfo> getGAccountList()
  {
    return this.mUserInfoGroup.get(Integer.valueOf(2));
  }

  public void setCertStatus(String certStatus)
  {
    this.CertStatus = certStatus;
  }

  public String getMaskedName()
  {
    if (TextUtils.isEmpty(this.NameTest))
      return this.NameTest;
    String name = this.NameTest.trim();
    ACCInfo.getInstance();
    // The mask string comes from ACCInfo under "hiddenMiddleNameStr", with a default given in the
    // call.
    String mask = ACCInfo.getMessageWithKey("hiddenMiddleNameStr", "\uff2f");
    try
    {
      // Keeps the first character and, for longer names, the last one, and replaces each character
      // between them with one mask. Example: a 2-character name keeps its first character and
      // masks the second. A 5-character name becomes first + 3 masks + last. One character is
      // returned unchanged.
      if (name.length() == 2)
      {
        name = name.substring(0, 1) + mask;
      }
      else
      {
        if (name.length() == 1)
          return name;
        String masked = name.substring(0, 1);
        for (int i = 0; i < name.length() - 2; i++)
          masked = masked + mask;
        name = masked + name.substring(name.length() - 1);
      }
      return name;
    }
    catch (Exception e)
    {
      // Any exception is printed and the trimmed name is returned unmasked.
      e.printStackTrace();
      return name;
    }
  }

  public void setUdiShowName(int type, String showName)
  {
    // type must be 0 to 7, the length of the array.
    getUdiShowNames()[type] = showName;
  }

  public String getMp()
  {
    return this.MP;
  }

  public void updateShowName(int type, String branchCode, String accountNo, String branchName)
  {
    // Uses branch name when ACCInfo says to show it, and branch code otherwise. Example: code "B1"
    // and account "7" give "B1-7".
    setUdiShowName(type, ACCInfo.getInstance().isShowBranchName() ? branchName + "-" + accountNo : branchCode + "-" + accountNo);
  }

  public UserDetailInfo getAnyAccount()
  {
    UserDetailInfo info = getSAccount();
    if (info == null)
      info = getFAccount();
    if (info == null)
      info = getGAccount();
    if (info == null)
      info = getEAccount();
    if (info == null)
      info = getDefaultAccount();
    if (info == null)
      info = getOtherAccount();
    if (info == null)
      info = getIAccount();
    return info == null ? getTrustAccount() : info;
  }

  public void setDate(String date)
  {
    this.Date = date;
  }

  public String getMpType()
  {
    return this.MP_TYPE;
  }

  public void setFailId(String failId)
  {
    this.FAILEID = failId;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Parcel holds no field names, so the Parcel constructor must read these in exactly this order
    // and with matching types. Fields not written here, such as selectTrustAccountIndex, come back
    // at their constructor defaults.
    parcel.writeString(this.ID);
    parcel.writeString(this.MP);
    parcel.writeString(this.MP_TYPE);
    parcel.writeString(this.Phone);
    parcel.writeInt(this.selectSCIndex);
    parcel.writeInt(this.selectFCIndex);
    parcel.writeInt(this.selectGCIndex);
    parcel.writeInt(this.selectECIndex);
    parcel.writeInt(this.selectOtherIndex);
    parcel.writeString(this.MA_Count);
    // Booleans go through writeValue, so the reader uses readValue and unboxes the result.
    parcel.writeValue(Boolean.valueOf(this.isFirst));
    parcel.writeValue(Boolean.valueOf(this.isAccountLogin));
    parcel.writeString(this.CertStatus);
    parcel.writeString(this.MSG);
    parcel.writeString(this.IP);
    parcel.writeString(this.Date);
    parcel.writeString(this.NameTest);
    parcel.writeString(this.Sex);
    parcel.writeString(this.PersonalID);
    parcel.writeString(this.KEY);
    parcel.writeString(this.CACODE);
    parcel.writeString(this.BIRTHDAY);
    parcel.writeString(this.CATYPE);
    // The group map and currentUDI use ParcelHelper, and the constructor reads them back with the
    // matching readGroupMap and readDetailArray calls.
    ParcelHelper.writeGroupMap(parcel, flags, this.mUserInfoGroup);
    parcel.writeString(this.T_MP);
    parcel.writeString(this.CA_MP);
    parcel.writeString(this.CUR_MP);
    parcel.writeValue(Boolean.valueOf(this.isLoin));
    parcel.writeString(this.FAILEID);
    parcel.writeString(this.FAILEMSG);
    ParcelHelper.writeDetailArray(parcel, this.currentUDI);
    parcel.writeValue(Boolean.valueOf(this.isFirstPeriodicFund));
    // selectICIndex is written here, not beside the other indices, and the constructor reads it at
    // the same point.
    parcel.writeInt(this.selectICIndex);
    parcel.writeString(this.HKT);
    parcel.writeString(this.SST);
    parcel.writeString(this.UST);
    parcel.writeByteArray(this.loginAC);
    parcel.writeByteArray(this.loginBID);
    parcel.writeValue(Boolean.valueOf(this.InvestmentAdviserPermission));
    parcel.writeValue(Boolean.valueOf(this.isSKISCanGetCA));
    parcel.writeInt(this.currentType);
    parcel.writeString(this.disableConditionOrderMsg);
    parcel.writeValue(Boolean.valueOf(this.isSocialLogin));
    parcel.writeString(this.TOKEN);
  }

  public void setFailMsg(String failMsg)
  {
    this.FAILEMSG = failMsg;
  }

  public String getPersonalId()
  {
    // Reverses the StringCodec.encode applied in setPersonalId.
    return StringCodec.decode(this.PersonalID);
  }

  public void setFirst(boolean isFirst)
  {
    this.isFirst = isFirst;
  }

  public String getBirthday()
  {
    return this.BIRTHDAY;
  }

  public List<UserDetailInfo> getIAccountList()
  {
    return this.mUserInfoGroup.get(Integer.valueOf(6));
  }

  public List<UserDetailInfo> getSAccountList()
  {
    return this.mUserInfoGroup.get(Integer.valueOf(0));
  }

  public void setAccountId(String accountId)
  {
    // Stored encoded; getAccountId decodes it, and getId returns it as stored.
    this.ID = StringCodec.encode(accountId);
  }

  public UserInfo(Parcel parcel)
  {
    // this() runs first so fields absent from the Parcel start from constructor defaults. The
    // reads below then overwrite the rest in writeToParcel order.
    this();
    this.ID = parcel.readString();
    this.MP = parcel.readString();
    this.MP_TYPE = parcel.readString();
    this.Phone = parcel.readString();
    this.selectSCIndex = parcel.readInt();
    this.selectFCIndex = parcel.readInt();
    this.selectGCIndex = parcel.readInt();
    this.selectECIndex = parcel.readInt();
    this.selectOtherIndex = parcel.readInt();
    this.MA_Count = parcel.readString();
    // A primitive class has a null class loader; Parcel.readValue still reads a Boolean written by
    // writeValue.
    Class<Boolean> booleanClass = boolean.class;
    this.isFirst = (Boolean)parcel.readValue(booleanClass.getClassLoader());
    this.isAccountLogin = (Boolean)parcel.readValue(booleanClass.getClassLoader());
    this.CertStatus = parcel.readString();
    this.MSG = parcel.readString();
    this.IP = parcel.readString();
    this.Date = parcel.readString();
    this.NameTest = parcel.readString();
    this.Sex = parcel.readString();
    this.PersonalID = parcel.readString();
    this.KEY = parcel.readString();
    this.CACODE = parcel.readString();
    this.BIRTHDAY = parcel.readString();
    this.CATYPE = parcel.readString();
    // Replaces the empty groups created by this() with the map from the Parcel, using Integer keys
    // and UserDetailInfo.CREATOR.
    this.mUserInfoGroup = ParcelHelper.readGroupMap(parcel, Integer.class, UserDetailInfo.CREATOR, false);
    this.T_MP = parcel.readString();
    this.CA_MP = parcel.readString();
    this.CUR_MP = parcel.readString();
    this.isLoin = (Boolean)parcel.readValue(booleanClass.getClassLoader());
    this.FAILEID = parcel.readString();
    this.FAILEMSG = parcel.readString();
    // The array replaces the eight empty slots from this(); currentType, read further down,
    // selects which slot getCurrentInfo uses.
    this.currentUDI = ParcelHelper.readDetailArray(parcel);
    this.isFirstPeriodicFund = (Boolean)parcel.readValue(booleanClass.getClassLoader());
    this.selectICIndex = parcel.readInt();
    this.HKT = parcel.readString();
    this.SST = parcel.readString();
    this.UST = parcel.readString();
    this.loginAC = parcel.createByteArray();
    this.loginBID = parcel.createByteArray();
    this.InvestmentAdviserPermission = (Boolean)parcel.readValue(booleanClass.getClassLoader());
    this.isSKISCanGetCA = (Boolean)parcel.readValue(booleanClass.getClassLoader());
    this.currentType = parcel.readInt();
    this.disableConditionOrderMsg = parcel.readString();
    this.isSocialLogin = (Boolean)parcel.readValue(booleanClass.getClassLoader());
    this.TOKEN = parcel.readString();
  }

  public String getTradePassword()
  {
    // A null trade password is reported as "".
    return this.T_MP == null ? "" : this.T_MP;
  }

  /**
   * The menus of the account page the login brought, or null before it came.
   */
  public String[][] getSubMenu()
  {
    // The menu comes from the UserGroup singleton, not from any field of this object.
    AccountsObject accounts = UserGroup.getInstance().getAccountsObject();
    return accounts == null ? null : accounts.getMenu();
  }
}
