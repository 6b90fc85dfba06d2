// Replacement for RxHttp (rxhttp, not on Maven Central), written for this app.
package rxhttp.wrapper.param;

import android.util.Log;

import okhttp3.OkHttpClient;

/**
 * Starts form POST and GET requests that run through OkHttp against the server base URL that
 * com.sellatec.jsbixw.util.AppConfig holds (see RxHttpFormParam).
 */
public class RxHttp {
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * Logs each request and its reply (Log.d, tag "RxHttp") when debug is on; segmentPrint splits
     * long messages into parts of 3000 characters.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
        RxHttp.segmentPrint = segmentPrint;
    }

    /**
     * A form POST to the url (relative ones resolve against the base URL).
     */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url, true);
    }

    /**
     * A GET of the url, its params going into the query.
     */
    public static RxHttpFormParam get(String url) {
        return new RxHttpFormParam(url, false);
    }

    static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    static void log(String message) {
        if (!debug) return;
        int step = segmentPrint ? 3000 : Math.max(message.length(), 1);
        for (int i = 0; i < message.length(); i += step) {
            Log.d("RxHttp", message.substring(i, Math.min(message.length(), i + step)));
        }
    }
}
