package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belbezo.R;
import com.drateto.function.Menu;
import com.drateto.function.kernal.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.HttpStandIn;
import standin.TelegramServer;

import trade.MenuItemData;

/**
 * Starts the app under Robolectric: mvn -B -ntp test -Dtest=StartApp
 * On a device that serves the app an id (AppDriver.Device), starts the stand-in servers, points
 * the app's settings at them, opens the launcher activity
 * with its permissions granted, follows it to the main screen, prints the menu's items, the
 * toolbar's buttons and the texts on screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppDriver.Device.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        File data = new File("stubs/data");
        TelegramServer telegram = new TelegramServer(data);
        int port = telegram.start();
        HttpStandIn http = new HttpStandIn(data, "127.0.0.1:" + port);
        String url = http.start();

        AppDriver.pointAppAt(url);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.WRITE_EXTERNAL_STORAGE");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = start(Class.forName(launcher.activityInfo.name), launch);
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(Class.forName(next.getComponent().getClassName()), next);
        }
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("On screen: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            Fragment page = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            System.out.println("Page: " + (page == null ? "none" : page.getClass().getName()));
            if (page instanceof Menu) {
                Adapter items = ((GridView) page.getView().findViewById(R.id.content)).getAdapter();
                for (int i = 0; i < items.getCount(); i++) {
                    MenuItemData item = (MenuItemData) items.getItem(i);
                    System.out.println("Menu item: " + item.name + " (" + item.id + ")");
                }
            }
        }
        if (activity instanceof BaseActivity && ((BaseActivity) activity).toolBarImages != null) {
            for (ImageView button : ((BaseActivity) activity).toolBarImages) {
                TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
                System.out.println("Toolbar button: " + word.getText() + " (" + button.getTag() + ")");
            }
        }
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        http.stop();
        telegram.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> cls, Intent intent) {
        return Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
