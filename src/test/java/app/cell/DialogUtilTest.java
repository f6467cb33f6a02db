package app.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AdapterView;

import com.drateto.widget.CommonDialog;
import com.drateto.widget.DetailInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    @Test
    public void threeButtonDialogPutsTheMiddleChoiceOnTheNeutralButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] clicked = new String[1];
        DialogInterface.OnClickListener relogin = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked[0] = "relogin";
            }
        };
        CommonDialog dialog = DialogUtil.createThreeButtonDialog(activity, "exit?", "confirm", null, "relogin", relogin, "cancel", null);
        dialog.show();
        assertEquals("relogin", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("relogin", clicked[0]);
    }

    @Test
    public void viewDialogLeavesOutButtonsWithoutText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = DialogUtil.createViewDialog(activity, -999, "title", new android.view.View(activity), "ok", null, null, null, false);
        dialog.show();
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void listDialogHandsThePickOnAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = {-1};
        DetailInfoDialog dialog = DialogUtil.showListDialog(activity, "groups", new String[]{"A", "B"}, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                picked[0] = position;
            }
        }, 0);
        dialog.show();
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
