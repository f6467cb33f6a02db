package resource;

import android.app.Activity;

import com.drateto.variable.utility.ConfigLoader;

/**
 * Drops the cached resource properties so the next read takes the newly unpacked files.
 */
public class ResourceLoader {

    public static void reload(Activity activity) {
        ConfigLoader.reset(activity);
    }
}
