/*
 * Builds a Retrofit client for the policy server at the base URL that the subclass supplies, and
 * forwards policy-info requests to it on the RxJava IO scheduler. The constructor calls
 * getEndPoint() while the subclass is still being constructed, so an override can rely only on
 * static state, as both subclasses here do. Bodies are converted with Gson, calls come back as
 * RxJava 2 Observables, and each request and response line is logged at BASIC level.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.remote;

import logging.Logger2;
import com.samsung.android.mdx.appupdate.core.model.arch.policyserverservice.PolicyServerService;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.RequestBody;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

abstract class AbstractPolicyServerServiceImpl implements PolicyServerService {
    private static final String TAG = "AbstractPolicyServerServiceImpl";

    /**
     * Retrofit-generated proxy of the same interface this class implements; every request is
     * delegated to it.
     */
    private final PolicyServerService mPolicyServerService;

    public AbstractPolicyServerServiceImpl() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC level logs only the request and response lines, without headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        // getEndPoint() is read only here, so the base URL stays fixed for the lifetime of the
        // instance.
        mPolicyServerService = new Retrofit.Builder()
                .baseUrl(getEndPoint())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build().create(PolicyServerService.class);
    }

    public abstract String getEndPoint();

    @Override
    public Observable<PolicyRootInfo> getResponsePolicyInfo(Map<String, String> header, RequestBody body) {
        Logger2.d(TAG, "getResponsePolicyInfo() in");
        // subscribeOn moves subscription of the returned Observable onto the IO scheduler, away
        // from the caller's thread.
        return mPolicyServerService.getResponsePolicyInfo(header, body).subscribeOn(Schedulers.io());
    }
}
