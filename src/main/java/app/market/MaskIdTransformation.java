/*
 * Masks part of a displayed identifier by wrapping the text in a CharSequence whose charAt returns
 * '*' for a configured range of indexes and the real character elsewhere, while length comes from
 * the source unchanged.
 */
package app.market;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Properties;

public class MaskIdTransformation extends PasswordTransformationMethod {
    public MaskIdTransformation() {

    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedIdSequence(source);
    }

    private class MaskedIdSequence implements CharSequence {
        private final CharSequence source;

        public MaskedIdSequence(CharSequence source) {
            this.source = source;
        }

        public char charAt(int index) {
            String hide;
            int startHideCount, endHideCount;
            // The range is read from config on every charAt call, with a wider default when
            // longIdMask is on; the value must be two comma-separated integers or parsing throws.
            if (Properties.getInstance().longIdMask) {
                hide = ACCInfo.getMessageWithKey("ID_HIDE_LENGTH", "6,9");
            } else {
                hide = ACCInfo.getMessageWithKey("ID_HIDE_LENGTH", "3,6");
            }

            startHideCount = Integer.parseInt(hide.split(",")[0]);
            endHideCount = Integer.parseInt(hide.split(",")[1]);

            // Both ends are inclusive: with the "3,6" default, indexes 3, 4, 5 and 6 show as '*'.
            if(index >= startHideCount && index <= endHideCount) {
                return '*';
            } else {
                return this.source.charAt(index);
            }
        }

        public CharSequence subSequence(int start, int end) {
            return this.source.subSequence(start, end);
        }

        public int length() {
            return this.source.length();
        }
    }
}
