package state;

/**
 * Whether the primary trade module is on.
 */
public class PrimaryState {

    public static boolean enabled;
}
