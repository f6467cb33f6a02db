package skin;

/**
 * Skin modes that SkinManager.getSkinMode() returns.
 */
public class SkinModes {
    public static final int MODE_a = 0;
    public static final int MODE_b = 1;
    public static final int DEFAULT = MODE_a;
}
