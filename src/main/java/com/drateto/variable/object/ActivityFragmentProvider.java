package com.drateto.variable.object;

import androidx.fragment.app.Fragment;

public interface ActivityFragmentProvider {
    Fragment getFragmentForEvent(EnumSet.EventType eventType);
}
