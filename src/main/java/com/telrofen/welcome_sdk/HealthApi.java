/*
 * Retrofit service interface that RetrofitClient instantiates; getHealth takes an API key and a
 * version and returns the raw response body.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Interfaz para las peticiones HTTP
 */
public interface HealthApi {

    @bz.f_2("health")
    Observable<ResponseBody> getHealth(
            @bz.i("x-api-key") String apiKey,
            @bz.i("api-version") String apiVersion
    );

}
