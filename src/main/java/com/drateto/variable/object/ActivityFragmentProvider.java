package com.drateto.variable.object;

import androidx.fragment.app.Fragment;

/**
 * An activity that supplies the page for some events itself.
 */
public interface ActivityFragmentProvider {

    Fragment getFragmentForEvent(EnumSet.EventType type);
}
