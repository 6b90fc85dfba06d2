/*
 * OkHttp interceptor that inspects successful responses from whitelisted URLs after the call
 * completes. It reads the whole body as JSON. When code is 200, it signs the data string with
 * RequestSigner.sign and compares the result with objKey. A match returns a new body with data
 * parsed into obj. A mismatch returns a body with code -1 and a message. Every other case returns
 * the original response unchanged: another code, a null body, or a parse or IO failure.
 */
package com.sellatec.jsbixw.base;

import android.text.TextUtils;
import android.util.Log;

import com.sellatec.jsbixw.util.UrlWhitelist;
import com.sellatec.jsbixw.util.RequestSigner;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl requestURL = request.url();
        Response response = chain.proceed(request);

        String url = requestURL.toString();

        // 白名单接口才解析响应
        if (UrlWhitelist.isWhitelistedUrl(url) && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    BufferedSource source = responseBody.source();
                    // Buffers the entire body, and clone reads a copy, so the original response
                    // body can still be read downstream.
                    source.request(Long.MAX_VALUE);
                    okio.Buffer buffer = source.getBuffer();

                    Charset charset = StandardCharsets.UTF_8;
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        // Uses the content type's charset when it has one, otherwise UTF-8.
                        charset = contentType.charset(charset);
                    }

                    String jsonResponse = buffer.clone().readString(charset);

                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // optInt returns 0 when code is missing, so such responses fall through
                        // unchanged.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            String objValue = jsonObject.optString("data");
                            // 验签
                            String signature = RequestSigner.sign(objValue);
                            if (TextUtils.equals(jsonObject.optString("objKey"), signature)) {
                                // If data is not a JSON object this throws JSONException, which is
                                // caught below and returns the original response.
                                jsonObject.put("obj", new JSONObject(objValue));
                                responseBody = ResponseBody.create(contentType, jsonObject.toString());
                                Response newResponse = response.newBuilder()
                                        .body(responseBody)
                                        .build();
                                return newResponse;
                            } else {
                                Log.d("testXX", "=================登录失败，请检查您的账号信息！==================");
                                JSONObject errorBody = new JSONObject();
                                // The replacement body turns an HTTP success into code -1 for
                                // whoever parses it.
                                errorBody.put("code", -1);
                                errorBody.put("msg", "登录失败，请检查您的账号信息！");
                                responseBody = ResponseBody.create(contentType, errorBody.toString());
                                Response newResponse = response.newBuilder()
                                        .body(responseBody)
                                        .build();
                                return newResponse;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return response;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return response;
                }
            } else {
                Log.i("ResponseInterceptor", "onHttpResultResponse: 响应体为空");
            }
        }
        return response;
    }
}
