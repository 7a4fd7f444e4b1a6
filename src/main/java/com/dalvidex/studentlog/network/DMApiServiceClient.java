/*
 * Builds a Retrofit implementation of DMApiService on an OkHttp client with two-minute read,
 * connect and write timeouts. It uses a base URL from DigiMonUtils for the given activity and Gson
 * body conversion.
 */
package com.dalvidex.studentlog.network;

import android.app.Activity;

import com.dalvidex.studentlog.Utillities.DigiMonUtils;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class DMApiServiceClient {

    /**
     * A new OkHttp client and Retrofit instance are created on each call, so nothing is shared
     * between callers.
     */
    public static DMApiService getApiServiceClient(Activity activity) {

        OkHttpClient okHttpClient = new OkHttpClient();

        okHttpClient.setReadTimeout(2, TimeUnit.MINUTES);

        okHttpClient.setConnectTimeout(2, TimeUnit.MINUTES);

        okHttpClient.setWriteTimeout(2, TimeUnit.MINUTES);

        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient).baseUrl(DigiMonUtils.getBaseUrl(activity)).addConverterFactory(GsonConverterFactory.create()).build();

        return retrofit.create(DMApiService.class);
    }
}
