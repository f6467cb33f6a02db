package app.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbezo.R;
import com.drateto.variable.object.IFunction;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionMenuFragmentTest {

    @Test
    public void twoColumnMenuOpensTheSiteOfTheTappedEntry() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        AppCompatActivity activity = controller.setup().get();
        // The host's part: the activity the menu reports to.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                try {
                    Field host = SectionMenuFragment.class.getDeclaredField("host");
                    host.setAccessible(true);
                    host.set(f, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IFunction.class}, (p, m, a) -> null));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }, false);
        SectionMenuFragment fragment = new SectionMenuFragment();
        Bundle args = new Bundle();
        args.putString("HeaderName", "券商專區");
        args.putInt("Cols", 2);
        args.putStringArray("functionName", new String[]{"公告", "官網"});
        args.putStringArray("functionID", new String[]{"N01", "http://127.0.0.1:1/"});
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        GridView grid = fragment.getView().findViewById(R.id.content);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:1/", opened.getDataString());
    }
}
