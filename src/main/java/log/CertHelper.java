package log;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.drateto.securities.object.ACCInfo;

import common.ByteStore;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Certificate data and remembered passwords of the accounts, kept in the app's ByteStore. The CA
 * certificate itself is the one SessionState keeps ("CA_<prodId>_<id>"); a remembered CA password
 * is kept under "CAPWD_<prodId>_<id>".
 */
public class CertHelper {
    private static String key(String name, String prodId, String id) {
        return name + "_" + prodId + "_" + id;
    }

    /** The bytes kept under the key, or null. */
    public static byte[] read(Context context, String key) {
        return ByteStore.get(context, key);
    }

    public static byte[] load(Context context, String key) {
        return read(context, key);
    }

    public static byte[] readData(Context context, String fileName) {
        return read(context, fileName);
    }

    public static void save(Context context, String key, byte[] data) {
        ByteStore.save(context, key, data);
    }

    public static void writeData(Context context, String fileName, byte[] data) {
        save(context, fileName, data);
    }

    public static void remove(Context context, String key) {
        ByteStore.remove(context, key);
    }

    /** The CA password kept for the account, "" when there is none. */
    public static String getCaPassword(Context context, String prodId, String id) {
        return ByteStore.readString(read(context, key("CAPWD", prodId, id)));
    }

    public static boolean hasCertificate(Context context, String prodId, String id) {
        return SessionState.hasCertificate(context, prodId, id);
    }

    /** The last day of the account's certificate as yyyyMMdd, "" when there is none. */
    public static String getCertData(Context context, String prodId, String id) {
        X509Certificate cert = getCertificate(context, prodId, id);
        return cert == null ? "" : new SimpleDateFormat("yyyyMMdd", Locale.US).format(cert.getNotAfter());
    }

    /**
     * The renewal notice of a certificate that ends on or before today: CERT_RENEW_MSG with [M0]
     * the account and [M1] its last day; "" otherwise.
     */
    public static String getRenewMessage(Context context, String prodId, String id, String today) {
        String date = getCertData(context, prodId, id);
        if (date.equals("") || AppHelper.compareDates(today, date) > 0) {
            return "";
        }
        return ACCInfo.getMessage("CERT_RENEW_MSG", "").replace("[M0]", id).replace("[M1]", date);
    }

    /** The renewal notice without a date, for an account with a certificate; "" otherwise. */
    public static String getRenewDefaultMessage(Context context, String prodId, String id) {
        if (!hasCertificate(context, prodId, id)) {
            return "";
        }
        return ACCInfo.getMessage("CERT_RENEW_DEFAULT_MSG", "").replace("[M0]", id);
    }

    private static X509Certificate getCertificate(Context context, String prodId, String id) {
        byte[] data = read(context, key("CA", prodId, id));
        if (data == null) {
            return null;
        }
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(data));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
