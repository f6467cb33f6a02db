/*
 * Connects the host Activity to the module callback interface. Most overrides hand off to shared
 * singletons (ACCInfo, Properties, AppLog, TradeUtility), or to the activity when it implements
 * LoginHost. The substantial path is downloadFiles. It requests an index file from TP_SERVER and
 * splits it into entries that carry a date and a file name. It compares each entry with the DATE_
 * preference stored for that file and requests every entry that needs updating. Each received file
 * is written under the app's files directory. A .properties file is loaded into Message, and a
 * .zip or .zp archive is unpacked on its own thread. onStart and reload drive this path in
 * exact-match mode.
 */
package app.talmera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Message;
import com.drateto.securities.object.Properties;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.utility.TPParameters;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.AccountNotifier;
import com.drateto.trade.account.AccountView;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;

import core.CoreLogger;
import z9.KeyProvider;
import resource.ResourceLoader;
import state.PrimaryState;
import state.SecondaryState;

import trade.AppLogger;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import log.AppHelper;
import log.AppLog;
import log.CertHelper;

import request.RequestBuilder;

import app.bridge.AbstractModuleCallbacks;
import app.bridge.Registry;
import com.belbezo.R;

public class TpHostBridge extends AbstractModuleCallbacks {
    /**
     * Host activity fixed at construction. Some methods check instanceof LoginHost and fall back
     * to false or null. getViewState, setExtra and hasFeature cast to LoginHost directly, and
     * launchCustomLogin casts to IFunction, so those require the activity to implement that type.
     */
    private Activity activity;

    public TpHostBridge(Activity appActivity) {
        this.activity = appActivity;
    }

    @Override
    public boolean isEnabledModule() {
        // The module counts as enabled exactly when ACCInfo reports custom fonts in use.
        return ACCInfo.getInstance().isUseCustomFonts();
    }

    @Override
    public ArrayList<String> getTlsIps() {
        return TPParameters.getInstance().getMenuList();
    }

    @Override
    public int getLogLevel() {
        return AppLog.getLogLevel();
    }

    @Override
    public boolean isVisible() {
        // Visible when either state flag is set. isReady differs: it asks
        // SecondaryState.isActive() rather than reading its flag.
        return PrimaryState.enabled || SecondaryState.enabled;
    }

    @Override
    public void onLayout(Object obj, int l, int t, int r, int b) {
        // Only AccountView instances receive bounds; any other object is ignored.
        if (obj instanceof AccountView) {
            ((AccountView) obj).setBounds(l, t, r, b);
        }
    }

    @Override
    public boolean isViewActive(Object obj) {
        if (obj instanceof AccountView) {
            return ((AccountView) obj).isActive();
        }
        return false;
    }

    @Override
    public void setLogLevel(int theme) {
        // One value is pushed to three loggers, and it also switches SessionManager. For example,
        // 0 leaves the session manager inactive, while 2 turns it active.
        AppLog.setLogLevel(theme);
        AppLogger.level = theme;
        CoreLogger.setLevel(theme);
        SessionManager.getInstance().active = theme > 0;
    }

    @Override
    public void onStart(Activity act) {
        // Every start triggers reload, which downloads in exact-match mode (isDownload false).
        reload();
    }

    @Override
    public boolean onLaunch(Activity act, String title, String name, Object payload) {
        return invoke(title, name, payload);
    }

    public boolean isPageOpen() {
        // Without a LoginHost activity the page is never reported open.
        if (this.activity instanceof LoginHost) {
            return ((LoginHost) this.activity).isSessionValid();
        }
        return false;
    }

    @Override
    public boolean checkPageOpen(Activity act) {
        return isPageOpen();
    }

    public boolean invoke(String title, String name, Object payload) {
        // Returns false, running nothing, when the activity is not a LoginHost.
        if (this.activity instanceof LoginHost) {
            return ((LoginHost) this.activity).onValidate(title, name, payload);
        }
        return false;
    }

    @Override
    public Drawable getIcon(Activity act, String name) {
        return loadDrawable(name);
    }

    /**
     * isDownload selects how isUpdateNeeded compares dates. With true, only a newer remote
     * timestamp downloads; with false, any difference from the stored value downloads.
     */
    public void downloadFiles(Boolean isDownload) {
        Activity act = this.activity;
        // The index name is built from "FILES" with a ".txt" suffix and the product ID. Per-file
        // requests below reuse the same builder with the entry's name and an empty suffix.
        final String fileName
                = RequestBuilder.getInstance()
                .buildFileName("FILES", "00000000000000",
                        "COM", ".txt", ACCInfo.getInstance().getTpProdId());
        // The request is asynchronous, and the callbacks capture act to report alerts and resolve
        // the files directory.
        PublishTelegram.getInstance().send(
                "p",
                "TP_SERVER",
                ACCInfo.getInstance().getTpProdId(),
                fileName,
                new TelegramCallback() {
                    @Override
                    public void onTimeout() {
                        AlertUtil.show(act, "TP下載處理失敗");
                    }

                    @Override
                    public void onResponse(TelegramResponse telegram) {
                        try {
                            int i;
                            // A null payload ends the handler silently, with no alert.
                            if (telegram.payload != null) {
                                TPTelegramData tpResponse = parseTelegram(telegram);
                                // fileSize is the payload length minus the 41-byte header, so an
                                // index of zero or fewer data bytes is ignored.
                                if (tpResponse.fileSize > 0) {
                                    final String data = ConfigLoader.decodeText(tpResponse.data);
                                    TradeUtility.getPreferences(act);
                                    // The index is CRLF-separated. The first line holds the entry
                                    // count prefixed by '@', and each following line is
                                    // ';'-separated with the date in field 0 and the file name in
                                    // field 2.
                                    String[] fileTemp = data.split("\r\n");
                                    try {
                                        int count = Integer.valueOf(fileTemp[0].replace("@", ""));
                                        for (i = 0; i < count; i++) {
                                            final String[] info = fileTemp[i + 1].split(";");
                                            // The length check comes first, so isUpdateNeeded,
                                            // which reads info[2], is reached only for entries
                                            // with at least three fields.
                                            if (info.length > 2 && isUpdateNeeded(isDownload, info)) {
                                                if (info.length > 2) {
                                                    String fileName = RequestBuilder.getInstance()
                                                            .buildFileName(info[2], "00000000000000",
                                                                    "COM", "", ACCInfo.getInstance().getTpProdId());
                                                    PublishTelegram.getInstance()
                                                            .send("p",
                                                                    "TP_SERVER",
                                                            ACCInfo.getInstance().getTpProdId(),
                                                            fileName,
                                                            new TelegramCallback() {
                                                        @Override
                                                        public void onTimeout() {
                                                            AlertUtil.show(act,
                                                                    "TP檔案：" + info[2].substring(0, info[2].indexOf(".")) + "下載處理失敗");
                                                        }

                                                        @Override
                                                        public void onResponse(TelegramResponse response) {
                                                            // An empty response for a single file is dropped
                                                            // without an alert.
                                                            if (response.payload == null) {
                                                                return;
                                                            }
                                                            TPTelegramData fileResponse = parseTelegram(response);
                                                            // Zero-length files are neither written nor
                                                            // recorded.
                                                            if (fileResponse.fileSize > 0) {
                                                                try {
                                                                    // A name that would resolve outside the files
                                                                    // directory throws here and reaches the alert in the
                                                                    // outer catch.
                                                                    String filePath = resolveInFilesDir(act.getFilesDir(), fileResponse.fileName);
                                                                    // The file is written first, so archives exist on
                                                                    // disk before extraction; after successful
                                                                    // extraction they are deleted.
                                                                    writeFile(fileResponse.data, filePath);
                                                                    // a message file: its texts (order limits, labels) join the app's messages
                                                                    if (filePath.endsWith(".properties")) {
                                                                        Message.getInstance().load(fileResponse.fileName);
                                                                    }
                                                                    if (filePath.endsWith(".zip")) {
                                                                        // Extraction runs on a new thread so the response
                                                                        // callback returns without waiting for the unzip.
                                                                        new Thread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                try {
                                                                                    ConfigLoader.unzipFile(filePath, act.getFilesDir().getPath() + "/");
                                                                                    new File(filePath).delete();
                                                                                    // The entry's date is stored only after extraction
                                                                                    // and deletion succeed. A failed extraction leaves
                                                                                    // the old value, so the file is requested again on
                                                                                    // the next run.
                                                                                    TradeUtility.getPreferences(activity).putString("DATE_" + info[2], info[0]);
                                                                                    // Any zip whose path contains "billreport" notifies
                                                                                    // the host that the bill report changed.
                                                                                    if (filePath.contains("billreport")) {
                                                                                        Registry.appHost.onBillReportUpdated(activity);
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    AlertUtil.show(act, "TP檔案：" + info[2].substring(0, info[2].indexOf(".")) + " 下載處理失敗！");
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        }).start();
                                                                    } else if (filePath.endsWith(".zp")) {
                                                                        new Thread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                try {
                                                                                    // Extract into a folder named after the file without its ".zp" extension
                                                                                    String name = fileResponse.fileName.substring(0, fileResponse.fileName.length() - 3);
                                                                                    // The destination folder also passes through
                                                                                    // resolveInFilesDir, so it must stay inside the
                                                                                    // files directory. The key comes from KeyProvider
                                                                                    // slot 2.
                                                                                    ConfigLoader.unzipWithKey(filePath, resolveInFilesDir(act.getFilesDir(), name) + "/", KeyProvider.getKey(2));
                                                                                    new File(filePath).delete();
                                                                                    TradeUtility.getPreferences(activity).putString("DATE_" + info[2], info[0]);
                                                                                } catch (Exception e) {
                                                                                    AlertUtil.show(act, "TP檔案：" + info[2].substring(0, info[2].indexOf(".")) + " 下載處理失敗！");
                                                                                    e.printStackTrace();
                                                                                }
                                                                                // This sits after the try/catch, so resources reload
                                                                                // whether extraction succeeded or failed.
                                                                                ResourceLoader.reload(act);
                                                                            }
                                                                        }).start();
                                                                    }
                                                                } catch (Exception e) {
                                                                    AlertUtil.show(act, "TP檔案：" + info[2].substring(0, info[2].indexOf(".")) + " 下載處理失敗！");
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            } else {
                                                // For an entry that needs no download,
                                                // billreport.zip still notifies the host, so the
                                                // bill-report callback fires on every index pass
                                                // that lists it.
                                                if (info.length > 2) {
                                                    if ("billreport.zip".equals(info[2])) {
                                                        Registry.appHost.onBillReportUpdated(activity);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // For product ID "HOS" a malformed index is ignored
                                        // silently. Other products get the alert, posted to the UI
                                        // thread.
                                        if(!ACCInfo.getInstance().getTpProdId().equals("HOS")) {
                                            act.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AlertUtil.show(act, "檔案內容有誤");
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Catches failures outside the index-line parsing, such as a failure
                            // while decoding the index text.
                            AlertUtil.show(act, "TP檔案下載處理失敗");
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * A missing preference reads as "". In timestamp mode that becomes the 1970 default, so any
     * later remote date updates; in exact mode "" differs from any non-empty date, so it updates.
     */
    private boolean isUpdateNeeded(Boolean isDownload, String[] info) {
        String tempFile = TradeUtility.getPreferences(activity).getString("DATE_" + info[2], "");
        if (isDownload) {
            // Both dates use the 14-digit pattern, and an unparseable value on either side returns
            // false rather than downloading.
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                Date remoteDate = df.parse(info[0]);
                Date localDate = df.parse(tempFile == null || tempFile.isEmpty() ? "19700101000000" : tempFile);
                if (remoteDate.compareTo(localDate) > 0) {
                    AppLog.log("isUpdate==> 新:" + remoteDate + "；舊:" + localDate + "更新");
                    return true;
                } else {
                    AppLog.log("isUpdate==> 新:" + remoteDate + "；舊:" + localDate + "不更新");
                    return false;
                }
            } catch (ParseException e) {
                AppLog.log("isUpdate==> 時間錯誤不更新" + e);
                return false;
            }
        } else {
            // This is plain string inequality, so a remote date older than the stored one also
            // triggers a download.
            if (!info[0].equals(tempFile)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Joins name onto baseDir and checks the canonical form. "../x.txt" resolves outside and
     * throws, while "a/b.txt" passes. A name that resolves to baseDir itself, such as ".", also
     * throws, because the check requires a separator after the base path. The joined path is
     * returned, not the canonical one.
     */
    private String resolveInFilesDir(File baseDir, String name) throws IOException {
        String path = baseDir.getPath() + "/" + name;
        String basePath = baseDir.getCanonicalPath();
        if (!new File(path).getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return path;
    }

    /**
     * Creates or overwrites the file and closes the stream even when the write fails. Parent
     * folders are not created, so a missing folder surfaces as an IOException.
     */
    private void writeFile(byte[] data, String filePath) throws IOException {
        FileOutputStream stream = new FileOutputStream(filePath);
        try {
            stream.write(data);
        } finally {
            stream.close();
        }
    }

    /**
     * Payload layout: bytes 0 to 20 are the file name (21 bytes) and bytes 21 to 35 are the
     * version (15 bytes). Bytes 36 to 40 are not read, and data starts at byte 41. For example, a
     * 141-byte payload gives fileSize 100. A payload under 42 bytes gives fileSize of zero or less
     * and leaves data unset.
     */
    private TPTelegramData parseTelegram(TelegramResponse telegram) {
        TPTelegramData response = new TPTelegramData();
        response.fileName = ConfigLoader.readFileName(telegram.payload, 0, 21);
        response.version = ConfigLoader.readText(telegram.payload, 21, 15);
        response.fileSize = telegram.payload.length - 41;
        if (response.fileSize > 0) {
            response.data = ConfigLoader.readText(telegram.payload, 41, response.fileSize);
        }
        return response;
    }

    public Object getHostObject() {
        Object obj = null;
        // Returns null when the activity is not a LoginHost; callers of getExtras receive that
        // null.
        if (this.activity instanceof LoginHost) {
            obj = ((LoginHost) this.activity).createAccountView(this.activity);
        }
        return obj;
    }

    /**
     * 根據名稱回傳 Drawable
     */
    public Drawable loadDrawable(String name) {
        Drawable obj = null;
        if (this.activity instanceof LoginHost) {
            obj = ((LoginHost) this.activity).loadIcon(name);
        }
        return obj;
    }

    /**
     * Casts without a check, so a non-LoginHost activity throws ClassCastException.
     */
    public int getViewState() {
        return ((LoginHost) this.activity).getLayoutId(this.activity);
    }

    public void reload() {
        // Exact-match mode: any stored date differing from the index refetches that file.
        downloadFiles(false);
    }

    public boolean launchCustomLogin() {
        // A custom login is needed only when the user is in the system, the product ID is "CBS" in
        // any letter case, and UserGroup has no user at index 0. In that case an event bundle is
        // saved on the activity, which must implement IFunction, and true is returned.
        if (ACCInfo.getInstance().isInSystem && ACCInfo.getInstance().getTpProdId().toUpperCase().equals("CBS")) {
            if (UserGroup.getInstance().getUserInfo(0) == null) {
                Bundle bundle = new Bundle();
                bundle.putString("FunctionType", "EventManager");
                bundle.putString("FunctionEvent", "CustomTpLogin");
                ((IFunction) this.activity).saveState(bundle);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReady() {
        return PrimaryState.enabled || SecondaryState.isActive();
    }

    @Override
    public String getUrl() {
        // Reads the same Properties url field that setFilter writes.
        return Properties.getInstance().url;
    }

    @Override
    public void setFilter(String name) {
        // Despite its name, this overwrites the shared Properties url, which every later getUrl
        // call sees.
        Properties.getInstance().url = name;
    }

    @Override
    public String getTitle() {
        return Properties.getInstance().title;
    }

    @Override
    public void setTitle(String name) {
        Properties.getInstance().title = name;
    }

    @Override
    public byte[] getValue(Context context, String fileName) {
        // Reads and writes go through CertHelper with the caller's context, not the stored
        // activity.
        return CertHelper.readData(context, fileName);
    }

    @Override
    public void save(Context context, String fileName, byte[] bytes) {
        CertHelper.writeData(context, fileName, bytes);
    }

    @Override
    public void showNotice(Context context, int type, String message) {
        // The type argument is not used; setup always receives 1 along with the message.
        AccountNotifier notifier = new AccountNotifier();
        notifier.setup(context, 1, message);
        notifier.show();
    }

    /**
     * Forwards both strings to the LoginHost's showMessage; it requires a LoginHost activity.
     */
    @Override
    public void setExtra(String title, String value) {
        ((LoginHost) this.activity).showMessage(title, value);
    }

    @Override
    public boolean hasFeature(String url) {
        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    PackageManager packageManager = this.activity.getPackageManager();
                    // If no activity matches, the whole URL is opened as an ACTION_VIEW intent,
                    // and a missing handler is only logged. Once the URL parses, the method
                    // returns true whether or not anything opened. A malformed URL returns false,
                    // and other schemes are answered by the LoginHost.
                    if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        this.activity.startActivity(intent);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            this.activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return false;
        }
        return ((LoginHost) this.activity).isEnabledFor(url);
    }

    @Override
    public boolean isAllowed(String value) {
        // The whole string must be exactly one uppercase ASCII letter: "A" is true, while "AB" and
        // "a" are false.
        return value.matches("[A-Z]");
    }

    @Override
    public boolean hasUpdate() {
        // hasUpdate reports AppHelper.isConnected, while isTrusted below reports
        // AppHelper.isOnline.
        return AppHelper.isConnected();
    }

    @Override
    public boolean isRunning() {
        TradeUtility.getInstance();
        return TradeUtility.isTradeReady();
    }

    @Override
    public boolean isThirdPartyLoggedIn(Activity act) {
        return launchCustomLogin();
    }

    @Override
    public boolean isTrusted() {
        return AppHelper.isOnline();
    }

    @Override
    public int[] getSize(Activity act) {
        // A new array of the two guide layout IDs is returned on each call, in this fixed order.
        return new int[]{R.layout.active_message_guide_view_1, R.layout.active_message_guide_view_2};
    }

    @Override
    public String getCacheKey() {
        // The cache key is ACCInfo's current login mode string.
        return ACCInfo.getInstance().getFbsLoginMode();
    }

    @Override
    public int getStatus(Activity act) {
        // Inherits getViewState's requirement that the activity be a LoginHost.
        return getViewState();
    }

    @Override
    public Object getExtras(Activity act) {
        return getHostObject();
    }
}
