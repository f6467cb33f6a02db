package log;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Locale;

import common.ByteStore;

/**
 * The account's CA certificate and trade lines, kept in the app's ByteStore: "CA_<prodId>_<id>"
 * holds the X.509 certificate (DER), "CAKEY_<prodId>_<id>" its PKCS#8 RSA private key,
 * "TRADELINE_…" and "REPORTLINE_…" the account's lines.
 */
public class SessionState {
    private static String key(String name, String prodId, String id) {
        return name + "_" + prodId + "_" + id;
    }

    public static boolean hasCertificate(Context context, String prodId, String id) {
        return ByteStore.get(context, key("CA", prodId, id)) != null;
    }

    /** The certificate's serial number in upper-case hex, "" when there is none. */
    public static String getCertificateId(Context context, String prodId, String id) {
        byte[] data = ByteStore.get(context, key("CA", prodId, id));
        if (data == null) {
            return "";
        }
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(data));
            return cert.getSerialNumber().toString(16).toUpperCase(Locale.US);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The Base64 RSA signature of the data's UTF-8 bytes with the account's private key:
     * SHA-256 in sign mode 1, else SHA-1.
     */
    public static String sign(Context context, String prodId, String id, String data, boolean sha256) throws Exception {
        byte[] keyData = ByteStore.get(context, key("CAKEY", prodId, id));
        if (keyData == null) {
            throw new IllegalStateException("No certificate key for " + prodId);
        }
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyData));
        Signature signature = Signature.getInstance(sha256 ? "SHA256withRSA" : "SHA1withRSA");
        signature.initSign(privateKey);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public static String getTradeLine(Context context, String prodId, String accountId) {
        return ByteStore.readString(ByteStore.get(context, key("TRADELINE", prodId, accountId)));
    }

    public static String getReportLine(Context context, String prodId, String accountId) {
        return ByteStore.readString(ByteStore.get(context, key("REPORTLINE", prodId, accountId)));
    }
}
