/*
 * Base ModuleCallbacks with neutral answers for six methods: a placeholder module name, null
 * lookups, not paused, and batch actions reported as accepted. Subclasses implement the rest.
 */
package app.bridge;

import android.app.Activity;

import com.drateto.variable.object.STKItem;

public abstract class AbstractModuleCallbacks implements ModuleCallbacks {
    @Override public String getModuleName() { return "NonIMPL"; }
    /**
     * Defers to getDefaultChildren, so overriding that one method changes both.
     */
    @Override public String[] splitGstks(Activity activity, String url) {
        return getDefaultChildren(url);
    }
    public String[] getDefaultChildren(String url){ return null; }
    @Override public String resolve(String url) {
        return null;
    }
    @Override public String updateStockIds(Activity activity, String url) {
        return null;
    }
    @Override public boolean isPaused() {
        return false;
    }
    @Override public boolean onBatchAction(String url, String op, STKItem[] items) {
        return true;
    }
}
