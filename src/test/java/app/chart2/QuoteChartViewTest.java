package app.chart2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TncData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuoteChartViewTest {
    private static final int PRICE = 0xFFFFFF00, VOLUME = 0xFFFF8000;

    private static TncData ticks() {
        TncData data = new TncData();
        data.range = new int[][]{{9, 0, 13, 30}};
        data.rangeCount = 1;
        data.breakMinutes = 0;
        data.decimal = 2;
        data.hasVolume = true;
        data.ticks = new double[][]{
                {9, 1, 1, 0, 0, 0, 580.0, 400},
                {10, 0, 2, 0, 0, 0, 586.0, 300},
                {11, 30, 3, 0, 0, 0, 579.0, 500},
                {13, 0, 4, 0, 0, 0, 585.0, 200}};
        data.count = 4;
        data.high = 586.0;
        data.low = 579.0;
        data.totalVolume = 1400;
        return data;
    }

    private static int count(Bitmap bitmap, int color, int fromY, int toY) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = fromY; y < toY; y++)
                if (bitmap.getPixel(x, y) == color)
                    n++;
        return n;
    }

    @Test
    public void drawsPriceCurveAndVolumeBars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuoteChartView view = new QuoteChartView(activity, null);
        STKItem item = new STKItem();
        item.code = "2330";
        item.marketType = "01";
        item.dealPrice = "585.00";
        view.setItem(item, ticks());
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertTrue(count(bitmap, PRICE, 0, 240) > 20);
        assertTrue(count(bitmap, VOLUME, 240, 400) > 0);
    }
}
