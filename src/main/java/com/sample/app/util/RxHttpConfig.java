/*
 * Sets up the HTTP client used by RxHttp with persistent cookies, 10-second connect, read and
 * write timeouts, and header and response interceptors. initRxHttp registers that client with
 * RxHttp, turns on debug mode, and sets an on-disk response cache through RxHttpPlugins.
 */
package com.sample.app.util;

import android.app.Application;

import com.sellatec.jsbixw.base.HeaderInterceptor;
import com.sellatec.jsbixw.base.ResponseInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class RxHttpConfig {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void initRxHttp(Application application){
        // Cookies and the cache live in separate subfolders of the app's external cache directory.
        File sdCache = new File(application.getExternalCacheDir(), "RxHttpCookie");

        OkHttpClient http_client =  new OkHttpClient.Builder()
                .cookieJar(new CookieStore(sdCache))  //持久化Cookie

                .connectTimeout(10, TimeUnit.SECONDS)  //连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)  //读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)  //写入超时时间

                .addInterceptor(new HeaderInterceptor())  //添加请求头拦截器
                .addInterceptor(new ResponseInterceptor())  //响应部分信息拦截器

                .build();

        RxHttp.init(http_client);
        RxHttp.setDebug(true, true);

        //缓存设置
        RxHttpPlugins.setCache(
                new File(application.getExternalCacheDir(), "RxHttpCache"),
                100 * 1000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // The cache is capped at 100 * 1000 bytes and is read only when the network request fails;
        // the time parameter is left out of cache keys, so requests that differ only in it share
        // an entry.
        RxHttpPlugins.setExcludeCacheKeys("time");

    }

}
