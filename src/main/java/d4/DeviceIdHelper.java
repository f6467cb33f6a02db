package d4;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.PrefUtil;

import java.util.UUID;

/**
 * Gives the install a device id, kept under "<branch>MyIMEI", when it has none.
 */
public class DeviceIdHelper {
    public static void init(Context context) {
        String key = AppConfig.branch + "MyIMEI";
        if (TextUtils.isEmpty(PrefUtil.getString(context, key))) {
            PrefUtil.putString(context, key, UUID.randomUUID().toString());
        }
    }
}
