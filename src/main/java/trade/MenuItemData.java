package trade;

/** One server of the session's table, or one item of the main menu. */
public class MenuItemData {
    public String id;
    public String key;
    public String name;
    public String customName;
    public String type;
    public String protocol;
    public String address;

    public MenuItemData(String type, String protocol, String address) {
        this.id = type;
        this.key = type;
        this.name = type;
        this.customName = type;
        this.type = type;
        this.protocol = protocol;
        this.address = address;
    }

    /** A menu item: its code (a function event, or a group) and its name. */
    public MenuItemData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public boolean isEnabled() {
        return SessionManager.getInstance().hasServer(key);
    }

    public String ip() {
        return address;
    }

    public boolean isConnected() {
        return SessionManager.getInstance().isConnected(type);
    }
}
