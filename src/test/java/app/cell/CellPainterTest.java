package app.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.drateto.variable.object.STKItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CellPainterTest {
    private static Bitmap drawDeal(String upDownFlag) {
        STKItem item = new STKItem();
        item.code = "2330";
        item.yesterdayClose = "50";
        item.dealPrice = "52.5";
        item.upDownFlag = upDownFlag;
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        CellPainter.drawCell(RuntimeEnvironment.getApplication(), item, null, "DEAL_LAND", null, 0, 0, 200, 60,
                new Canvas(bitmap), 40, 17, null, null, false);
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
    public void dealPriceIsRedWhenUpAndGreenWhenDown() {
        Bitmap up = drawDeal("+");
        assertTrue(drawn(up, Color.RED));
        assertFalse(drawn(up, Color.GREEN));
        Bitmap down = drawDeal("-");
        assertTrue(drawn(down, Color.GREEN));
        assertFalse(drawn(down, Color.RED));
    }

    @Test
    public void indexRowRangeIsRedAboveYesterdayClose() {
        STKItem item = new STKItem();
        item.yesterdayClose = "50";
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        CellPainter.drawTextCell(RuntimeEnvironment.getApplication(), "RANGE", new String[8], "55", item, 0, 0, 200, 60,
                new Canvas(bitmap), 40, 17, Color.WHITE);
        assertTrue(drawn(bitmap, Color.RED));
    }

    @Test
    public void fractionalPriceIsWrittenOverTheItemDenominator() {
        STKItem item = new STKItem();
        item.denominator = "8";
        assertEquals("12@4|8", CellPainter.formatWithScale("12.5", item, null));
        item.denominator = "4";
        assertEquals("@1|4", CellPainter.formatWithScale("0.25", item, null));
        item.denominator = "1";
        assertEquals("12.5", CellPainter.formatWithScale("12.5", item, null));
    }
}
