/*
 * Posts an authentication request to the configured AuthCS address and keeps the parsed reply for
 * getResult. authenticate reads the address from PrefStore, builds the form fields, adds the
 * encrypted subscriber id when encryption succeeds and calls postAuth. postAuth sends the form as
 * an HTTP POST and, only on status 200, parses the body into an AuthResult stored in result.
 * getResult returns null until a call has had a 200 reply, and a later failed call keeps the
 * earlier result.
 */
package auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import ca.AuthResult;
import ca.CipherUtil;
import c9.PrefStore;

import common.Logger;

import z9.KeyTable;

public class AuthClient
{
    private AuthResult result;

    /**
     * The AuthCS address: the "AuthCS" setting, else the telco's own.
     */
    private String authUrl;

    /**
     * Returns true only on status 200; any other status or an exception gives false. The IMSI
     * header is added only when the value is non-empty.
     */
    private boolean postAuth(List<NameValuePair> nameValuePairs, String IMSI)
    {
        Logger.log("LITE httpPost : URL" + authUrl);
        HttpPost httppost = new HttpPost(authUrl);
        org.apache.http.client.HttpClient client = null;
        try
        {
            if (IMSI != null && IMSI.length() > 0)
            {
                httppost.addHeader("IMSI", IMSI);
            }
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpParams httpParams = new BasicHttpParams();
            // Only the connection timeout is set here, to 5000 ms.
            int CONNECTION_TIME_OUT = 5000;
            // 連線 timeout
            HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIME_OUT);
            //  建立 HttpClient
            client = new DefaultHttpClient(httpParams);
            //  執行 HttpPost
            HttpResponse response = client.execute(httppost);
            Logger.log("LITE httpPost : " + response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                //取得結果
                String jsonResult = EntityUtils.toString(response.getEntity());

                result = parseResponse(jsonResult);
                return true;
            }
            return false;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // Once a client exists it is shut down on every path, success, failure or exception,
            // releasing its connections.
            if (client != null)
            {
                client.getConnectionManager().shutdown();
            }
        }
        return false;
    }

    /**
     * Reads each tag by plain substring search between the first opening and first closing tag.
     * <result> sets success only when its text equals "success", so "<result>success</result>" is
     * true and any other text is false. <subNo> and <message> fill their fields, and an absent tag
     * leaves that field unset.
     */
    private AuthResult parseResult(String data)
    {
        AuthResult info = new AuthResult();
        if (data.contains("<result>"))
        {
            String result = data.substring(data.indexOf("<result>") + "<result>".length(), data.indexOf("</result>"));
            info.setSuccess(result.equals("success"));
        }

        if (data.contains("<subNo>"))
        {
            String subNo = data.substring(data.indexOf("<subNo>") + "<subNo>".length(), data.indexOf("</subNo>"));
            info.setSubNo(subNo);
        }

        if (data.contains("<message>"))
        {
            String message = data.substring(data.indexOf("<message>") + "<message>".length(), data.indexOf("</message>"));
            info.setMessage(message);
        }

        return info;
    }

    /**
     * Delegates to parseResult; the AuthResult created first is replaced at once.
     */
    private AuthResult parseResponse(String data)
    {
        AuthResult result = new AuthResult();
        result = parseResult(data);
        return result;
    }

    //======================
    //====== public ========
    //======================

    /**
     * 進行認証流程。
     *
     * @param context 使用程式的 ApplicationContext
     */
    public boolean authenticate(String os, String device, Context context)
    {
        // Stays empty if encryption throws, which leaves the IMSI out of both the form and the
        // header.
        String IMSI = "";
        authUrl = new PrefStore(context).getString("AuthCS", "https://hamifans.emome.net/HamiPass/AuthCS");

        // The four fixed fields: service id, app id, os and device; IMSI may be added as a fifth.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("serviceId", "YOUR_SERVICE_ID"));    //企業代號
        nameValuePairs.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));   //產品代號
        nameValuePairs.add(new BasicNameValuePair("os", os));    //Android(Android)/iOS
        nameValuePairs.add(new BasicNameValuePair("device", device));

        try
        {
            // Encrypts the TelephonyManager subscriber id with KeyTable key 3. Any exception here,
            // including one from reading the subscriber id, is caught, and the request goes ahead
            // without IMSI.
            IMSI = CipherUtil.encrypt(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId(), KeyTable.getKey(3), false);

            nameValuePairs.add(new BasicNameValuePair("IMSI", IMSI));
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return this.postAuth(nameValuePairs, IMSI);
    }

    /**
     * 取得認証結果。
     *
     * @return 認証結果。
     */
    public AuthResult getResult()
    {
        return this.result;
    }
}
