package trade;

public class UserSession {
    private static final UserSession instance = new UserSession();
    public String currentUserId;

    public static UserSession getInstance() {
        return instance;
    }
}
