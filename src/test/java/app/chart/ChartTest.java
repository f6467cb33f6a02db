package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
    private static final int B = 0xFFFF0000, C = 0xFF00FF00, D = 0xFF0000FF, M = 0xFFFFFF00;

    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean drawn(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    return true;
        return false;
    }

    @Test
    public void stockIndexChartDrawsItsBarsAndPriceLine() throws Exception {
        StockIndexChart chart = new StockIndexChart(RuntimeEnvironment.getApplication());
        chart.setData(new JSONObject("{\"root\":{\"item\":["
                + "{\"a\":\"2024/05/10\",\"b\":\"1,200\",\"c\":\"800\",\"d\":\"-\",\"m\":\"101.5\"},"
                + "{\"a\":\"2024/05/03\",\"b\":\"900\",\"c\":\"700\",\"d\":\"-\",\"m\":\"99\"}]}}"),
                new int[]{B, C, D}, new int[]{M});
        Bitmap bitmap = draw(chart);
        assertTrue(drawn(bitmap, B));
        assertTrue(drawn(bitmap, C));
        assertTrue(drawn(bitmap, M));
        // "-" marks a missing value: series d stays empty
        assertFalse(drawn(bitmap, D));
    }

    @Test
    public void tapOnTheRankBadgeOfTheChipCardTellsTheListener() throws Exception {
        ChipDistributionView view = new ChipDistributionView(RuntimeEnvironment.getApplication());
        view.setData(new JSONObject("{\"a\":\"主力\",\"b\":\"+1,200\",\"c\":\"3\",\"d\":\"5,-3,8\",\"e\":\"近5日\",\"f\":\"大買\",\"g\":\"12.5\"}"));
        final int[] clicks = {0};
        view.setOnRankClickListener(() -> clicks[0]++);
        draw(view);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400 * 0.3f + 8, 200 * 15 / 160f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 390, 190, 0));
        assertEquals(1, clicks[0]);
    }
}
