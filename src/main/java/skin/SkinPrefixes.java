package skin;

/**
 * Prefix of the built-in skin names.
 */
public class SkinPrefixes {
    public static final String PREFIX_a = "PREFIX_a";
}
