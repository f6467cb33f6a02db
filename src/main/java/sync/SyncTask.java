package sync;

import android.content.Context;

/**
 * Local store of the app's records; close releases it.
 */
public class SyncTask {

    private Context context;

    public SyncTask(Context context) {
        this.context = context;
    }

    public void close() {
        context = null;
    }
}
