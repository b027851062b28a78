/*
 * Builds API interfaces with Retrofit.create from the Retrofit the caller passes in. Two methods
 * produce ConferenceQueueApi and two produce OmniApi, so within each pair only the method names
 * differ, not the return types. The class holds no state besides its static counters.
 */
package com.telrofen.welcome_sdk.commons.providers;

import retrofit2.Retrofit;

import com.telrofen.welcome_sdk.data.remote.api.ConferenceQueueApi;
import com.telrofen.welcome_sdk.data.remote.api.OmniApi;

public final class RemoteServiceFactory {
    // Call counters; their parity picks the branches below.
    private static int cursor = 1;
    private static int marker;

    public final ConferenceQueueApi createLoginService(Retrofit retrofit) {
        // With fresh counters i is 26 and even, so marker is 26 and cursor ends at 67 before the
        // API is returned.
        int i = cursor + 25;
        marker = i % 128;
        ConferenceQueueApi conferenceQueueApi = retrofit.create(ConferenceQueueApi.class);
        if (i % 2 != 0) {
            throw null;
        }
        cursor = (marker + 41) % 128;
        return conferenceQueueApi;
    }

    /**
     * The only method here with no parity check; VerifyServiceProvider calls it.
     */
    public final OmniApi createVerifyService(Retrofit retrofit) {
        marker = (cursor + 53) % 128;
        OmniApi omniApi = retrofit.create(OmniApi.class);
        marker = (cursor + 15) % 128;
        return omniApi;
    }

    public final OmniApi createUploadService(Retrofit retrofit) {
        int i = cursor + 67;
        marker = i % 128;
        OmniApi omniApi = retrofit.create(OmniApi.class);
        if (i % 2 != 0) {
            int i2 = 7 / 0;
        }
        marker = (cursor + 47) % 128;
        return omniApi;
    }

    public final ConferenceQueueApi createProfileService(Retrofit retrofit) {
        int i = marker + 63;
        cursor = i % 128;
        ConferenceQueueApi conferenceQueueApi = retrofit.create(ConferenceQueueApi.class);
        if (i % 2 == 0) {
            int i2 = 51 / 0;
        }
        return conferenceQueueApi;
    }
}
