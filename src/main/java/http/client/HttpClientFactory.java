/*
 * Contract for obtaining a ready OkHttpClient or an OkHttpClient.Builder to customise; Companion
 * is an empty shared singleton.
 */
package http.client;

import okhttp3.OkHttpClient;

public interface HttpClientFactory {

    CompanionObject Companion = CompanionObject.INSTANCE;

    final class CompanionObject {
        public static final CompanionObject INSTANCE = new CompanionObject();
    }

    OkHttpClient client();

    OkHttpClient.Builder clientBuilder();
}
