/*
 * FragmentPlugin that does nothing: initialize is empty, createFragment returns null and
 * handleFunction returns false, so callers must accept a null fragment and treat every function
 * call as unhandled.
 */
package app.bridge;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.IFunction;

public class EmptyFragmentPlugin implements FragmentPlugin {
    @Override
    public void initialize() {

    }

    @Override
    public Fragment createFragment(Activity activity, EnumSet.EventType eventType) {
        return null;
    }

    @Override
    public boolean handleFunction(Activity activity, String viewId, String actionType, IFunction callback, Bundle bundle) {
        return false;
    }
}
