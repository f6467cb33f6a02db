package app.bridge;

/**
 * Partial AppHost that supplies only getStringRes, returning null. Subclasses implement everything
 * else.
 */
public abstract class AbstractAppHost implements AppHost {
    @Override public String getStringRes(int id) {
        return null;
    }
}
