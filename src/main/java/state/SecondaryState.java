package state;

/**
 * Whether the secondary trade module is on, and whether it is running.
 */
public class SecondaryState {

    public static boolean enabled;
    public static boolean active;

    public static boolean isActive() {
        return active;
    }
}
