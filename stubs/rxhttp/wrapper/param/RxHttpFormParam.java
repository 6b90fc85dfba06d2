// Part of the RxHttp replacement (rxhttp, not on Maven Central), written for this app.
package rxhttp.wrapper.param;

import com.sellatec.jsbixw.util.AppConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * One request with its params (a form body for POST, the query for GET; null values are left out).
 * Subscribing to asClass or asParser runs it on an io thread and emits the parsed reply; a reply
 * other than 2xx is an error, and a request that fails to reach the server emits the cached reply
 * when the cache (RxHttpPlugins.setCache) holds one.
 */
public class RxHttpFormParam {
    private final String url;
    private final boolean post;
    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpFormParam(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public RxHttpFormParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * The reply parsed into the class with Gson.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<>(type));
    }

    public <T> Observable<T> asParser(SimpleParser<T> parser) {
        return Observable.fromCallable(() -> parser.onParse(execute())).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        HttpUrl target = HttpUrl.get(AppConfig.getBaseUrl()).resolve(url);
        Request.Builder request = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                if (p.getValue() != null) form.add(p.getKey(), String.valueOf(p.getValue()));
            }
            request.url(target).post(form.build());
        } else {
            HttpUrl.Builder query = target.newBuilder();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                if (p.getValue() != null) query.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
            }
            request.url(query.build());
        }
        String cacheKey = RxHttpPlugins.cacheKey(target.toString(), params);
        RxHttp.log((post ? "POST " : "GET ") + target + " " + params);
        Response response;
        try {
            response = RxHttp.client().newCall(request.build()).execute();
        } catch (IOException e) {
            String cached = RxHttpPlugins.readCache(cacheKey);
            if (cached == null) throw e;
            RxHttp.log("from cache: " + cached);
            return cached;
        }
        try (Response r = response) {
            String body = r.body().string();
            RxHttp.log(r.code() + " " + body);
            // Here a non-2xx reply fails with a plain IOException, unlike RxHttp, which emits its
            // HttpStatusCodeException.
            if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + r.message());
            RxHttpPlugins.writeCache(cacheKey, body);
            return body;
        }
    }
}
