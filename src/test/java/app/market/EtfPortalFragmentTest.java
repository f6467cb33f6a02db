package app.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belbezo.R;
import com.drateto.function.BaseFragment;
import com.drateto.variable.object.IFunction;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EtfPortalFragmentTest {

    @Test
    public void tileOpensItsPageInTheTradeWebView() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        AppCompatActivity activity = controller.setup().get();
        EtfPortalFragment fragment = new EtfPortalFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final List<Bundle> opened = new ArrayList<>();
        Field callback = BaseFragment.class.getDeclaredField("callback");
        callback.setAccessible(true);
        callback.set(fragment, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IFunction.class},
                (proxy, method, a) -> method.getName().equals("saveState") && opened.add((Bundle) a[0]) ? null : null));

        GridView grid = (GridView) ((LinearLayout) fragment.getView()).getChildAt(0);
        assertEquals(12, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals("ShowTradeWebUrl", opened.get(0).getString("FunctionEvent"));
        assertEquals("篩選", opened.get(0).getBundle("Config").getString("webviewtitle"));
        assertEquals("https://www.cmoney.tw/finance/etf/filter.aspx?fs=samplevendor", opened.get(0).getBundle("Config").getString("webviewrul"));
    }
}
