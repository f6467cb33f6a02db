/*
 * Plug-in point that builds a Fragment for an event type and reports, as a boolean, whether it
 * handled a function call; Registry.fragmentPlugin holds it.
 */
package app.bridge;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.IFunction;

public interface FragmentPlugin {
    void initialize();
    Fragment createFragment(Activity activity, EnumSet.EventType eventType);
    boolean handleFunction(Activity activity, String url, String title, IFunction functionType, Bundle bundle);

}
