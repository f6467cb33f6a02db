package com.drateto.variable.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drateto.variable.object.STKItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 讀取程式附帶的設定檔 (assets)：config、messages、settings 與 app 屬性
 */
public class ConfigLoader {

    public static final String CONFIG_FILE = "config.properties";
    public static final String MESSAGES_FILE = "messages.properties";
    public static final String SETTINGS_FILE = "settings.properties";
    public static final String PROPERTIES_FILE = "app.properties";

    private static final HashMap<String, Properties> cache = new HashMap<>();

    private static synchronized Properties read(Context context, String fileName) {
        Properties properties = cache.get(fileName);
        if (properties != null || context == null) {
            return properties != null ? properties : new Properties();
        }
        properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        cache.put(fileName, properties);
        return properties;
    }

    public static synchronized void reset(Context context) {
        cache.clear();
    }

    public static Properties getConfig(Context context) {
        return read(context, CONFIG_FILE);
    }

    public static Properties getConfig(Context context, String prodId) {
        return read(context, CONFIG_FILE);
    }

    public static Properties getConfigProperties(Context context) {
        return getConfig(context);
    }

    public static Properties loadConfig(Context context) {
        return getConfig(context);
    }

    public static Properties getSystemConfig(Context context) {
        return getConfig(context);
    }

    public static Properties getDefaults(Context context) {
        return getConfig(context);
    }

    public static Properties getTradeConfig(Context context) {
        return getConfig(context);
    }

    public static Properties loadForceConfig(Context context) {
        return getConfig(context);
    }

    public static Properties loadExtras(Context context) {
        return getConfig(context);
    }

    public static Properties getMessages(Context context) {
        return read(context, MESSAGES_FILE);
    }

    public static Properties loadMessages(Context context) {
        return getMessages(context);
    }

    public static Properties loadLabels(Context context) {
        return getMessages(context);
    }

    public static Properties getMessageProperties(Context context) {
        return getMessages(context);
    }

    public static Properties getMessageProperties() {
        return read(null, MESSAGES_FILE);
    }

    public static Properties getSettings(Context context) {
        return read(context, SETTINGS_FILE);
    }

    public static Properties loadSettings(Context context) {
        return getSettings(context);
    }

    public static Properties getProperties(Context context) {
        return read(context, PROPERTIES_FILE);
    }

    public static Properties loadProperties(Context context) {
        return getProperties(context);
    }

    public static Properties load(Context context) {
        return getProperties(context);
    }

    public static boolean isLegacyMode(Context context) {
        return getConfig(context).getProperty("LEGACY_MODE", "N").equals("Y");
    }

    public static boolean isShareEnabled(Context context) {
        return getConfig(context).getProperty("SHARE_ENABLED", "N").equals("Y");
    }

    public static String getTodayString() {
        return new SimpleDateFormat("yyyyMMdd", Locale.TAIWAN).format(new Date());
    }

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN).format(new Date());
    }

    public static String decodeString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public static String bytesToString(byte[] data) {
        return decodeString(data);
    }

    public static String decode(String content) {
        return content;
    }

    /** A telegram body as the parsers read it: the bytes as UTF-8 text. */
    public static String decode(byte[] data) {
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * An item whose prices are quoted in fractions (a denominator other than "" or "1") is drawn
     * by the item-aware drawer, which splits the fraction off.
     */
    public static boolean useItemFormat(Context context, STKItem item) {
        return item != null && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1");
    }

    /** The item's quote gives its prices in whole units of a priceUnit other than "" or "1". */
    public static boolean isConvertPriceMarket(STKItem item) {
        return item.priceUnit != null && !item.priceUnit.equals("") && !item.priceUnit.equals("1");
    }

    public static String decodeText(byte[] data) {
        return decodeString(data);
    }

    public static String toText(byte[] data) {
        return decodeString(data);
    }

    public static byte[] readText(byte[] data, int offset, int length) {
        return java.util.Arrays.copyOfRange(data, offset, offset + length);
    }

    // 由封包中取出一段 UTF-8 文字 (去除補齊用的空白與 0)
    public static String readFileName(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.UTF_8).replace("\0", "").trim();
    }

    public static byte[] readBytes(Context context, String key) {
        String value = PrefUtil.getString(context, key);
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static void unzipFile(String zipPath, String targetDir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[4096];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * A resource pack: a zip whose entries are locked with key as the zip password, unzipped
     * into targetDir.
     */
    public static void unzipWithKey(String zipPath, String targetDir, String key) throws Exception {
        new net.lingala.zip4j.ZipFile(zipPath, key.toCharArray()).extractAll(targetDir);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String prepare(byte[] data) {
        return decodeString(data);
    }

    // 平台/系統版本/機型
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    public static String getDeviceInfo() {
        return getSystemInfo();
    }

    /**
     * The function codes offered for items of a market type: property FUNCTION_CODES_&lt;marketType&gt;,
     * comma separated; null when the market has none.
     */
    public static String[] getFunctionCodes(Context context, String exchange, String marketType, String code) {
        String codes = getProperties(context).getProperty("FUNCTION_CODES_" + marketType);
        return codes == null ? null : codes.split(",");
    }

    /**
     * The function codes of the stock detail dialog for items of a type (property
     * FUNCTION_CODES_&lt;type&gt;, the numeric codes, e.g. 100026 best five), and their titles
     * (FUNCTION_TITLES_&lt;type&gt;); empty when the type has none.
     */
    public static String[] getCodes(Context context, String code, String type, String name) {
        String codes = getProperties(context).getProperty("FUNCTION_CODES_" + type, "");
        return codes.length() == 0 ? new String[0] : codes.split(",");
    }

    public static String[] getTitles(Context context, String code, String type, String name) {
        String titles = getProperties(context).getProperty("FUNCTION_TITLES_" + type, "");
        return titles.length() == 0 ? new String[0] : titles.split(",");
    }

    /**
     * Whether pages name their views for testers (property MARK_VIEW).
     */
    public static boolean isMarkEnabled(Context context) {
        return "true".equals(getProperties(context).getProperty("MARK_VIEW"));
    }

    public static void markView(String name, View view) {
        view.setContentDescription(name);
    }

    /**
     * Whether the market's prices come in real time in the futures format (property
     * REALTIME_MARKETS, comma separated markets).
     */
    public static boolean isRealtimeMarket(Context context, String market, String code) {
        String markets = getProperties(context).getProperty("REALTIME_MARKETS");
        return markets != null && market != null && ("," + markets + ",").contains("," + market + ",");
    }

    private static Properties viewConfig;

    /** Whether the config holds view settings for pages: lists of tags to hide, "<page>_HIDE". */
    public static boolean isEnabled(Context context) {
        viewConfig = getConfig(context);
        return viewConfig != null;
    }

    /** Hides the views the config lists by tag for the page. */
    public static void applyViewConfig(String page, View root) {
        String tags = viewConfig != null ? viewConfig.getProperty(page + "_HIDE") : null;
        if (tags == null || root == null) {
            return;
        }
        for (String tag : tags.split(",")) {
            View view = root.findViewWithTag(tag.trim());
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
