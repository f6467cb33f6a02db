package trade;

import java.util.Hashtable;

/**
 * Told of the properties a server sends.
 */
public interface HashtableListener {
    void onUpdate(Hashtable<String, String> properties);
}
