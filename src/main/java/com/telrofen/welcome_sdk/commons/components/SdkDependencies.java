/*
 * Declares the objects a host app must hand to the SDK's object graph: the Application, two
 * databases, preferences, two Retrofit instances, recognition and detection objects, and a
 * download progress bus. WelcomeComponents reads these either through small provider classes or
 * straight from its getters, passing each returned value to Preconditions2.checkNotNull.
 */
package com.telrofen.welcome_sdk.commons.components;

import android.app.Application;
import android.content.SharedPreferences;

import com.telrofen.welcome_sdk.commons.RecogManager;
import com.telrofen.welcome_sdk.commons.detectors.FaceDetector;
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;
import com.telrofen.welcome_sdk.data.remote.ProgressEvent;

import parcel.BaseFeature;

import retrofit2.Retrofit;

import events.ApiCall;

public interface SdkDependencies {
    Application getApplication();

    WelcomeDatabase getWelcomeDatabase();

    DelayedOnboardingDatabase getDelayedOnboardingDatabase();

    SharedPreferences getSharedPreferences();

    /**
     * The unsecure and secure instances are used separately: each one backs two distinct API
     * providers in WelcomeComponents.
     */
    Retrofit getUnsecureRetrofit();

    Retrofit getSecureRetrofit();

    RecogManager getRecogManager();

    FaceDetector getFaceDetector();

    BaseFeature getBarcodeDetector();

    ApiCall<ProgressEvent> getDownloadProgressBus();
}
