package app.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.drateto.securities.object.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaskIdTransformationTest {

    private static String shown(String id) {
        CharSequence masked = new MaskIdTransformation().getTransformation(id, null);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < masked.length(); i++) {
            sb.append(masked.charAt(i));
        }
        return sb.toString();
    }

    @Test
    public void hidesTheMiddleOfTheIdAndTheLongerStretchWhenSet() {
        assertEquals("A12****789", shown("A123456789"));
        Properties.getInstance().longIdMask = true;
        assertEquals("A12345****", shown("A123456789"));
        Properties.getInstance().longIdMask = false;
    }
}
