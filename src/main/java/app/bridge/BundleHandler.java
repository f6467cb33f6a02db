/*
 * Contract for creating, saving, restoring, checking and clearing state held in an Android Bundle.
 */
package app.bridge;

import android.os.Bundle;

public interface BundleHandler {
    void onCreateBundle(Bundle bundle);
    boolean onRestoreBundle(Bundle bundle);
    Bundle buildBundle(Bundle bundle);
    void clearBundle();
    boolean hasBundle(Bundle bundle);
    void saveBundle(Bundle bundle);
}
