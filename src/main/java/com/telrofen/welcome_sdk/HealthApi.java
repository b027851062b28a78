package com.telrofen.welcome_sdk;

import okhttp3.ResponseBody;

/**
 * Interfaz para las peticiones HTTP
 */
public interface HealthApi {

    /**
     * The path is relative, so it resolves against the slash-terminated base URL that
     * RetrofitClient sets.
     */
    @bz.f_2("health")
    wq.n_2<ResponseBody> getHealth(
            @bz.i("x-api-key") String apiKey,
            @bz.i("api-version") String apiVersion
    );

}
