// Stands in for the app's native library loader: the native library (.so) it loads can't be had
// here. This stand-in loads nothing and returns, so the app starts without it.
package nativelib;

import android.content.Context;

public class NativeLoader {
    public static void load(Context context) {
    }
}
