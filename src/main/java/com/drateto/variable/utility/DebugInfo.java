package com.drateto.variable.utility;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 將狀態存入程式檔案夾 (回收後復原用) 與記憶體資訊
 */
public class DebugInfo {

    private static File file(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static byte[] read(Context context, String name) {
        File f = file(context, name);
        if (!f.exists()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int offset = 0;
            while (offset < data.length) {
                int n = in.read(data, offset, data.length - offset);
                if (n < 0) {
                    break;
                }
                offset += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static void write(Context context, String name, String content) {
        try (FileOutputStream out = new FileOutputStream(file(context, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void delete(Context context, String name) {
        file(context, name).delete();
    }

    public static byte[] getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        Runtime rt = Runtime.getRuntime();
        String text = "availMem=" + info.availMem + ", totalMem=" + info.totalMem + ", lowMemory=" + info.lowMemory
                + ", heapUsed=" + (rt.totalMemory() - rt.freeMemory()) + ", heapMax=" + rt.maxMemory();
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
