package com.drateto.function;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belbezo.R;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrendAnalysisV2FragmentTest {
    @Test
    public void showsOneTrendRowPerConfiguredLeftTitle() {
        Properties properties = ConfigLoader.getProperties(RuntimeEnvironment.getApplication());
        properties.setProperty("TREND_ANALYSIS_V2_UP_WINDOW_TOP_FUNCTION_NAME", "短線,更新時間,");
        properties.setProperty("TREND_ANALYSIS_V2_UP_WINDOW_TOP_TITLE_NAME", "日,週,月,季,年");
        properties.setProperty("TREND_ANALYSIS_V2_UP_WINDOW_LEFT_TITLE_NAME", "均線,KD,MACD");
        properties.setProperty("TREND_ANALYSIS_V2_DOWN_WINDOW_TOP_FUNCTION_NAME", "長線,更新時間,");
        properties.setProperty("TREND_ANALYSIS_V2_DOWN_WINDOW_TOP_TITLE_NAME", "多,空,中");
        properties.setProperty("TREND_ANALYSIS_V2_DOWN_WINDOW_LEFT_TITLE_NAME", "趨勢,力道");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrendAnalysisV2Fragment fragment = new TrendAnalysisV2Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.up_trend_listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("短線", ((TextView) fragment.getView().findViewById(R.id.up_title)).getText().toString());
        assertEquals("長線", ((TextView) fragment.getView().findViewById(R.id.down_title)).getText().toString());
    }
}
