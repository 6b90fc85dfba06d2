/*
 * OkHttp interceptor that adds four fixed headers to every request. For URLs accepted by
 * UrlWhitelist with a form body, it also rebuilds the form and encrypts each value with
 * RsaUtils.encryptWithBuiltinKey.
 */
package com.sellatec.jsbixw.base;

import android.text.TextUtils;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.R;
import com.sellatec.jsbixw.util.UrlWhitelist;
import com.sellatec.jsbixw.util.RsaUtils;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder requestBuilder = request.newBuilder();

        String url = request.url().toString();

        // 添加普通Header
        requestBuilder.addHeader("appId", "YOUR_APP_ID");
        requestBuilder.addHeader("packageName", "com.sellatec.jsbixw");
        requestBuilder.addHeader("versionCode", String.valueOf(202));
        // The channel header is read from a string resource through the App singleton.
        requestBuilder.addHeader("channel", App.getInstance().getString(R.string.app_channel));

        // 白名单接口才转换表单参数
        if (UrlWhitelist.isWhitelistedUrl(url) && request.body() instanceof FormBody) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            FormBody body = (FormBody) request.body();

            for (int i = 0; i < body.size(); i++) {
                // FormBody stores encoded names and values, so they are decoded here; the new
                // builder encodes them again when they are added.
                String value = URLDecoder.decode(body.encodedValue(i));
                String key = URLDecoder.decode(body.encodedName(i));
                value = RsaUtils.encryptWithBuiltinKey(value);
                // Pairs whose key or encrypted value is empty are dropped, and the kept ones are
                // trimmed.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    newFormBody.add(key.trim(), value.trim());
                }
            }

            // The HTTP method is kept and only the body is swapped.
            requestBuilder.method(request.method(), newFormBody.build());
        }

        return chain.proceed(requestBuilder.build());
    }
}
