package com.drateto.securities.object;

import java.util.ArrayList;
import java.util.List;

/**
 * The users logged in on this device.
 */
public class UserGroup {

    private static UserGroup instance;

    private final List<UserInfo> users = new ArrayList<>();
    private String groupString;

    public static synchronized UserGroup getInstance() {
        if (instance == null) {
            instance = new UserGroup();
        }
        return instance;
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
}
