package trade;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request and hands the reply to its callback on the calling thread. run() sends the
 * params given to the constructor, so HttpExecutor can run it on a background thread.
 */
public class HttpTask implements Runnable {
    private RequestParams params;

    public HttpTask() {
    }

    public HttpTask(RequestParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        execute(params);
    }

    public void execute(RequestParams params) {
        for (int i = 0; ; i++) {
            ResponseError response;
            try {
                response = send(params);
            } catch (IOException e) {
                if (i < params.retries && (params.body == null || e instanceof ConnectException)) {
                    continue;
                }
                if (params.callback != null) {
                    params.callback.onFailure(-1, e.toString());
                }
                return;
            }
            if (params.callback != null) {
                params.callback.onResponse(response);
            }
            return;
        }
    }

    private ResponseError send(RequestParams params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(params.url).openConnection();
        try {
            conn.setRequestMethod(params.method);
            conn.setConnectTimeout(params.timeout);
            conn.setReadTimeout(params.timeout);
            if (params.headers != null) {
                for (String[] header : params.headers) {
                    conn.setRequestProperty(header[0], header[1]);
                }
            }
            if (params.body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(params.body);
                out.close();
            }
            ResponseError response = new ResponseError();
            response.code = conn.getResponseCode();
            response.message = conn.getResponseMessage();
            InputStream in = response.code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            response.bytes = buffer.toByteArray();
            response.data = new String(response.bytes, StandardCharsets.UTF_8);
            return response;
        } finally {
            conn.disconnect();
        }
    }
}
