// Stand-in for the Yixin open SDK.
package im.yixin.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the Yixin open SDK (outside code): plain HTTP GET and form POST. A status other
 * than 200 throws.
 */
public class SDKHttpUtils {
    private static final SDKHttpUtils INSTANCE = new SDKHttpUtils();

    public static SDKHttpUtils getInstance() {
        return INSTANCE;
    }

    /** GETs url with params in its query, in charset (UTF-8 when null); answers the body. */
    public String getByParams(String url, Map<String, String> params, String charset) throws IOException {
        String query = encode(params, charset);
        String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        return send((HttpURLConnection) new URL(target).openConnection(), charset);
    }

    /** POSTs params form-encoded in charset; answers the body. */
    public String post(String url, String contentType, Map<String, String> params, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(encode(params, charset).getBytes("ISO-8859-1"));
        }
        return send(conn, charset);
    }

    private static String encode(Map<String, String> params, String charset) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), charsetOf(charset))).append('=')
                        .append(URLEncoder.encode(param.getValue(), charsetOf(charset)));
            }
        }
        return query.toString();
    }

    private static String charsetOf(String charset) {
        return charset == null ? "UTF-8" : charset;
    }

    private static String send(HttpURLConnection conn, String charset) throws IOException {
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        if (conn.getResponseCode() != 200) {
            throw new IOException("HTTP " + conn.getResponseCode() + " from " + conn.getURL());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int l; (l = in.read(buf)) > 0; ) {
                body.write(buf, 0, l);
            }
        }
        return body.toString(charsetOf(charset));
    }
}
