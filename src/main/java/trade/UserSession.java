package trade;

import com.drateto.variable.object.AppConfig;

public class UserSession {
    private static final UserSession instance = new UserSession();
    /** The id of the user logged in to the quote server (AppConfig.userId). */
    public String currentUserId;

    public static UserSession getInstance() {
        instance.currentUserId = AppConfig.userId;
        return instance;
    }
}
