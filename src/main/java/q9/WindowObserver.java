package q9;

import android.os.Bundle;

import com.drateto.variable.object.EnumSet;

public interface WindowObserver {
    void onObserverNotified(EnumSet.ObserverType type, Bundle before, Bundle after);
}
