/*
 * Picks a location backend for the geolocation feature and builds the GeolocationManager around
 * it. createLocationFetcher checks Google services first and Huawei services second and returns
 * the matching fetcher, or null when neither check passes. createGeolocationManager wraps the
 * Application with whichever fetcher the caller passes.
 */
package com.telrofen.welcome_sdk.commons.providers;

import android.app.Application;
import com.telrofen.welcome_sdk.commons.utils.GoogleServicesUtils;
import com.telrofen.welcome_sdk.commons.utils.HuaweiServicesUtils;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationManager;
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher;
import com.telrofen.welcome_sdk.ui.geolocation.impl.GoogleLocationFetcherImpl;
import com.telrofen.welcome_sdk.ui.geolocation.impl.HuaweiLocationFetcherImpl;

public final class GeolocationModule {
    private static int flag = 1;
    private static int counter;

    public final LocationFetcher createLocationFetcher(Application application) {
        int i = flag + 77;
        counter = i % 128;
        if (i % 2 != 0) {
            GoogleServicesUtils.isAvailable(application);
            throw null;
        }
        // Google takes priority: on a device where both checks pass, the Google fetcher is
        // returned and the Huawei check never runs.
        if (GoogleServicesUtils.isAvailable(application)) {
            return new GoogleLocationFetcherImpl(application);
        }
        if (HuaweiServicesUtils.isAvailable(application)) {
            HuaweiLocationFetcherImpl huaweiLocationFetcherImpl = new HuaweiLocationFetcherImpl(application);
            int i2 = flag + 21;
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return huaweiLocationFetcherImpl;
        }
        // No fetcher is built; this null is what createGeolocationManager receives if the caller
        // passes the result straight on, since that method takes the fetcher as given.
        return null;
    }

    public final GeolocationManager createGeolocationManager(Application application, LocationFetcher locationFetcher) {
        GeolocationManager geolocationManager = new GeolocationManager(application, locationFetcher);
        flag = (counter + 29) % 128;
        return geolocationManager;
    }
}
