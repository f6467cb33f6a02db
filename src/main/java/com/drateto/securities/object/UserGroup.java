package com.drateto.securities.object;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users logged in on this device, the one now in use, the account page of the last login and
 * the account commands already filled in. Account types: 0 S, 1 F, 2 G, 3 E, 5 other, 6 I, 7 T.
 */
public class UserGroup {

    private static UserGroup instance;

    private final ArrayList<UserInfo> users = new ArrayList<>();
    private int currentIndex;
    private AccountsObject accountsObject;
    private final HashMap<String, String> cachedCommands = new HashMap<>();
    private String groupString;

    public static synchronized UserGroup getInstance() {
        if (instance == null) {
            instance = new UserGroup();
        }
        return instance;
    }

    /**
     * Starts with user 0 as an empty user (no account id), which the first user logging in
     * replaces.
     */
    private UserGroup() {
        users.add(new UserInfo());
    }

    /**
     * Forgets every user; the next getInstance starts empty.
     */
    public static synchronized void clear() {
        instance = null;
    }

    /**
     * The user at index, or null past the end.
     */
    public UserInfo getUser(int index) {
        return (index >= 0 && index < users.size()) ? users.get(index) : null;
    }

    public UserInfo getUserInfo(int index) {
        return getUser(index);
    }

    public UserInfo getUserInfo() {
        return getCurrentUser();
    }

    public UserInfo getCurrentUser() {
        return getUser(currentIndex);
    }

    public UserInfo getPrimaryUser() {
        return getUser(0);
    }

    public UserInfo getMainUser() {
        return getUser(0);
    }

    public List<UserInfo> getAllUsers() {
        return users;
    }

    public List<UserInfo> getAccounts() {
        return users;
    }

    /**
     * The user with this id, or null.
     */
    public UserInfo findUser(String id) {
        for (UserInfo user : users) {
            if (user.getAccountId() != null && user.getAccountId().equals(id)) {
                return user;
            }
        }
        return null;
    }

    public boolean isLoggedIn() {
        return !getLoggedInUsers().isEmpty();
    }

    public List<UserInfo> getLoggedInUsers() {
        List<UserInfo> list = new ArrayList<>();
        for (UserInfo user : users) {
            if (user.isLoggedIn()) {
                list.add(user);
            }
        }
        return list;
    }

    public List<UserInfo> getLoginUsers() {
        return getLoggedInUsers();
    }

    public String[] getUserIds() {
        String[] ids = new String[users.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = users.get(i).getAccountId();
        }
        return ids;
    }

    /**
     * Adds a user who has logged in, replacing the one with the same id.
     */
    public void addUser(UserInfo user) {
        int index = users.indexOf(findUser(user.getAccountId()));
        if (index >= 0) {
            users.set(index, user);
            return;
        }
        users.remove(findUser(""));
        users.add(user);
    }

    public AccountsObject getAccountsObject() {
        return accountsObject;
    }

    public void setAccounts(AccountsObject accountsObject) {
        this.accountsObject = accountsObject;
    }

    /**
     * The current user's accounts of one type; empty when no user is in use.
     */
    public List<UserDetailInfo> getAccountDetails(int type) {
        UserInfo user = getCurrentUser();
        List<UserDetailInfo> list = (user == null) ? null : user.getAccountList(type);
        return list == null ? new ArrayList<UserDetailInfo>() : list;
    }

    public List<UserDetailInfo> getUserList(int type) {
        return getAccountDetails(type);
    }

    public List<UserDetailInfo> getAccountList(Context context, int type) {
        return getAccountDetails(type);
    }

    public UserDetailInfo[] getAccountArray(Context context, int type) {
        return getAccountDetails(type).toArray(new UserDetailInfo[0]);
    }

    /**
     * The accounts of one type as "branch-account" texts; null when the user has no account of
     * the type.
     */
    public String[] getAccountTitles(int type) {
        List<UserDetailInfo> list = getAccountDetails(type);
        if (list.isEmpty()) {
            return null;
        }
        String[] titles = new String[list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = list.get(i).getFullAccount();
        }
        return titles;
    }

    /**
     * The accounts of one type as shown to the user: "branch-account", and the user's name when
     * the app shows account names.
     */
    public String[] getAccountNames(Context context, int type) {
        UserInfo user = getCurrentUser();
        List<UserDetailInfo> list = getAccountDetails(type);
        String name = (user != null && ACCInfo.getInstance().isShowAccName()) ? user.getDisplayName() : "";
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).toDisplayString(name);
        }
        return names;
    }

    public int getSelectedIndex(Context context, int type) {
        UserInfo user = getCurrentUser();
        return user == null ? 0 : user.getSelectIndex(type);
    }

    /**
     * Makes the current user's account branch-account of that type the selected one; nothing
     * happens when the user has no such account.
     */
    public void setSelectedAccount(int type, String branch, String account) {
        UserInfo user = getCurrentUser();
        if (user == null) {
            return;
        }
        for (UserDetailInfo info : getAccountDetails(type)) {
            if (info.getBranchCode().equals(branch) && info.getAccountNo().equals(account)) {
                user.selectAccount(info);
                return;
            }
        }
    }

    /**
     * Account commands already filled in, by command key ("@W6601", ...).
     */
    public Map<String, String> getCachedCommands() {
        return cachedCommands;
    }

    /**
     * The index of the user in use goes into the JSON, the users and the account page into data.
     */
    public JSONObject toJson(Bundle data) {
        JSONObject json = new JSONObject();
        try {
            json.put("currentIndex", currentIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.putParcelableArrayList("UserGroup.users", users);
        data.putParcelable("UserGroup.accounts", accountsObject);
        data.putSerializable("UserGroup.commands", cachedCommands);
        return json;
    }

    @SuppressWarnings("unchecked")
    public void restoreFromJson(JSONObject json, Bundle data) {
        users.clear();
        ArrayList<UserInfo> list = data.getParcelableArrayList("UserGroup.users");
        if (list != null) {
            users.addAll(list);
        }
        currentIndex = json.optInt("currentIndex", 0);
        accountsObject = data.getParcelable("UserGroup.accounts");
        cachedCommands.clear();
        HashMap<String, String> commands = (HashMap<String, String>) data.getSerializable("UserGroup.commands");
        if (commands != null) {
            cachedCommands.putAll(commands);
        }
        groupString = null;
    }

    /**
     * The ids of the users joined by commas, built again when isRefresh is set.
     */
    public String getGroupString(boolean isRefresh) {
        if (isRefresh || groupString == null) {
            StringBuilder builder = new StringBuilder();
            for (UserInfo user : users) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(user.getAccountId());
            }
            groupString = builder.toString();
        }
        return groupString;
    }

    /**
     * The full account of the user's securities account, or "" when it has none.
     */
    public String getUserSecurityId(UserInfo info) {
        UserDetailInfo account = info.getSAccount();
        return account != null ? account.getFullAccount() : "";
    }

    /** The current user's account of that type now in use, or null. */
    public UserDetailInfo getSelectedAccount(int type) {
        UserInfo user = getCurrentUser();
        return user == null ? null : user.getUserDetailInfo(type);
    }

    public void setSelectedAccount(int type, UserDetailInfo info) {
        setSelectedAccount(type, info.getBranchCode(), info.getAccountNo());
    }

    /** Makes the current user's account with that key (UserDetailInfo.getKey) the selected one. */
    public void setAccountKey(int type, String key) {
        UserInfo user = getCurrentUser();
        if (user == null) {
            return;
        }
        for (UserDetailInfo info : getAccountDetails(type)) {
            if (info.getKey().equals(key)) {
                user.selectAccount(info);
                return;
            }
        }
    }

    public void updateAccount(UserDetailInfo info) {
        UserInfo user = getCurrentUser();
        if (user != null) {
            user.selectAccount(info);
        }
    }
}
