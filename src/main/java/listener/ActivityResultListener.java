package listener;

import android.content.Intent;

/**
 * Gets the results of activities started from the main activity.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
