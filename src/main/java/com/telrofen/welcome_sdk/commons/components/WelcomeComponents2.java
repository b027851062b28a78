/*
 * Builds the SDK's dependency container. A builder collects an application holder and an HTTP
 * client factory and creates defaults for the other three modules. It then constructs
 * WelcomeComponentImpl, which wires each dependency as a ScopedProvider in its constructor.
 * Getters read from those providers. The two OkHttp clients take the same interceptor and
 * SSL-config providers, and each feeds its own Retrofit, returned as the secure and the unsecure
 * Retrofit. The two database getters go through a static dispatch method that picks a loader from
 * integer arguments.
 */
package com.telrofen.welcome_sdk.commons.components;

import app.common.CallbackAdapter;

import util.check.Preconditions2;

import app.di2.Provider2;
import app.di2.ScopedProvider;

import app.sql.escape.CompositeHelpers;

import parcel.NumberUpdateResult;

import android.app.Application;
import android.content.SharedPreferences;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.RecogManager;
import com.telrofen.welcome_sdk.commons.detectors.presenter.RecogPresenter;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ApiKeyInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.E2eEncryptionInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ErrorInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.NetworkConnectivityInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.NetworkConnectivityInterceptorFactory;
import com.telrofen.welcome_sdk.commons.httpinterceptors.RequestIdInterceptor;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ResultSupplier;
import com.telrofen.welcome_sdk.commons.httpinterceptors.SingletonSupplier;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ValueSupplier;
import com.telrofen.welcome_sdk.commons.providers.ApiCallProvider;
import com.telrofen.welcome_sdk.commons.providers.ApiRetrofitProvider;
import com.telrofen.welcome_sdk.commons.providers.ApplicationHolder;
import com.telrofen.welcome_sdk.commons.providers.ApplicationProvider;
import com.telrofen.welcome_sdk.commons.providers.CurrentRideSessionViewModel;
import com.telrofen.welcome_sdk.commons.providers.DatabaseProvider;
import com.telrofen.welcome_sdk.commons.providers.HeaderInterceptorProvider;
import com.telrofen.welcome_sdk.commons.providers.HttpClientFactory;
import com.telrofen.welcome_sdk.commons.providers.LoggingInterceptorProvider;
import com.telrofen.welcome_sdk.commons.providers.NumberUpdateAction;
import com.telrofen.welcome_sdk.commons.providers.OkHttpClientProvider;
import com.telrofen.welcome_sdk.commons.providers.PreferencesProvider;
import com.telrofen.welcome_sdk.commons.providers.ProfileViewModel;
import com.telrofen.welcome_sdk.commons.providers.RecogManagerFactoryProvider;
import com.telrofen.welcome_sdk.commons.providers.RecogManagerProvider;
import com.telrofen.welcome_sdk.commons.providers.RecogManagerProvider2;
import com.telrofen.welcome_sdk.commons.providers.RecogPresenterProvider;
import com.telrofen.welcome_sdk.commons.providers.RecogUseCaseFactory;
import com.telrofen.welcome_sdk.commons.providers.RetrofitProvider;
import com.telrofen.welcome_sdk.commons.providers.SecondOkHttpClientProvider;
import com.telrofen.welcome_sdk.commons.providers.WelcomeConfigProvider;
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;
import com.telrofen.welcome_sdk.data.remote.ProgressEvent;
import com.telrofen.welcome_sdk.ui.id_capture.view.IdCaptureScreenKt$6;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import calls.ApiCall;

import events.EventChannel;

public final class WelcomeComponents2 {
  private static int counter0;
  private static int counter1 = 1;

  /**
   * Returns a new, empty builder; setAppModule and setRemoteModule must both be called before
   * build, or build's requirement checks reject the missing module.
   */
  public static WelcomeComponentBuilder newBuilder() {
    WelcomeComponentBuilder builder = new WelcomeComponentBuilder();
    int i = counter0 + 27;
    counter1 = i % 128;
    if (i % 2 == 0) {
      throw null;
    }
    return builder;
  }

/**
 * Implements SdkDependencies by holding one wrapped provider per dependency, all assigned in
 * initProviders so getters never see an unset field once construction returns.
 */
public static final class WelcomeComponentImpl implements SdkDependencies {
  private static int counter0;
  private static int counter1 = 1;

  private Provider2<WelcomeDatabase> welcomeDatabaseProvider;

  private Provider2<SharedPreferences> sharedPreferencesProvider;

  private Provider2<Application> applicationProvider;

  private Provider2<ApiCall<RecogManager>> apiCallProvider;

  /**
   * Progress-event channel built from the HTTP client factory; it backs getDownloadProgressBus and
   * is also an input to the request-id interceptor provider.
   */
  private Provider2<EventChannel<ProgressEvent>> apiCallProvider2;

  private Provider2<RecogManager> recogManagerProvider;

  private Provider2<NumberUpdateResult> numberUpdateResultProvider;

  private Provider2<DelayedOnboardingDatabase> delayedOnboardingDatabaseProvider;

  private Provider2<E2eEncryptionInterceptor> e2eEncryptionInterceptorProvider;

  /**
   * Request-id interceptor built from the client factory and the progress channel provider; both
   * OkHttp clients receive it.
   */
  private Provider2<RequestIdInterceptor> authInterceptorProvider;

  private Provider2<ApiKeyInterceptor> apiKeyInterceptorProvider;

  private Provider2<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider2<NetworkConnectivityInterceptor> networkConnectivityInterceptorProvider;

  private Provider2<ErrorInterceptor> errorInterceptorProvider;

  /**
   * First OkHttp client, feeding retrofitProvider and so getSecureRetrofit.
   */
  private Provider2<OkHttpClient> okHttpClientProvider;

  /**
   * Second OkHttp client, built by SecondOkHttpClientProvider from the same interceptor providers,
   * feeding retrofitProvider2 and so getUnsecureRetrofit.
   */
  private Provider2<OkHttpClient> okHttpClientProvider2;

  private Provider2<Retrofit> retrofitProvider;

  /**
   * SSL configuration from WelcomeConfigProvider, passed to both OkHttp client providers.
   */
  private Provider2<IncodeWelcome.SslConfig> sslConfigProvider;

  private Provider2<Retrofit> retrofitProvider2;

  private final WelcomeComponentImpl welcomeComponentImpl = this;

  /**
   * Kept as a plain field rather than a provider because getFaceDetector passes it straight to
   * provideRecogPresenter on each call.
   */
  private final RecogUseCaseFactory recogUseCaseFactory;

  /**
   * Stores the use-case factory first; initProviders does not take it, since only getFaceDetector
   * reads it.
   */
  public WelcomeComponentImpl(ApplicationHolder applicationHolderParam, HttpClientFactory httpClientFactoryParam, ProfileViewModel profileViewModelParam, RecogUseCaseFactory recogUseCaseFactoryParam, RecogManagerProvider2 recogManagerProvider3Param) {
    this.recogUseCaseFactory = recogUseCaseFactoryParam;
    initProviders(applicationHolderParam, httpClientFactoryParam, profileViewModelParam, recogManagerProvider3Param);
  }

  /**
   * Expects the component at args[0] and returns whatever its welcome database provider yields.
   */
  private static Object loadWelcomeDatabase(Object[] args) {
    WelcomeComponentImpl welcomeComponentImpl = (WelcomeComponentImpl) args[0];
    int i = counter1 + 103;
    counter0 = i % 128;
    int parity = i % 2;
    WelcomeDatabase result = welcomeComponentImpl.welcomeDatabaseProvider.get();
    if (parity != 0) {
      throw null;
    }
    counter0 = (counter1 + 125) % 128;
    return result;
  }

  /**
   * Derives three bit masks from i1, i2 and i3, mixes them with i4 to i6 through
   * CompositeHelpers.combine and CallbackAdapter.evaluate, and returns the welcome database when
   * the result differs from 1, otherwise the delayed-onboarding database; args must hold the
   * component at index 0.
   */
  public static Object dispatch(Object[] args, int i1, int i2, int i3, int i4, int i5, int i6) {
    int notI1 = ~i1;
    int notI3 = ~i3;
    int mask1 = ~(notI3 | i1);
    int mask2 = ~(notI1 | i3) | ~(notI3 | i2) | mask1;
    int notI2 = ~i2;
    int mask3 = mask1 | ~(notI2 | i1);
    int mask4 = ~(i3 | (notI1 | notI2)) | ~(notI2 | notI3 | i1);
    int mixed = CompositeHelpers.combine(i5, -720088171, -1369571145 * i4 + (i2 + i1 + i6));
    // The mixed arguments decide which of the two databases is returned
    if (CallbackAdapter.evaluate(mixed, 423362560,
        i5 * 356376013 + (i4 * -789048161 + (i6 * -1931095207
        + (mask4 * 365 + (mask3 * 365 + (mask2 * -365 + (i1 * -1931094842 + (i2 * -1931095572 - 2087550970))))))),
        -1901854720,
        -409206784 * mixed + (1611661312 * i5 + (565182464 * i4 + (-607125504 * i6 + (346898485 * mask4
        + (mask3 * 346898485 + (-346898485 * mask2 + (-260227018 * i1 + (-954023988 * i2 - 252706816)))))))))
        != 1) {
      return loadWelcomeDatabase(args);
    }
    return loadDelayedDatabase(args);
  }

  /**
   * Same contract as loadWelcomeDatabase, but reads the delayed-onboarding database provider of
   * the component at args[0].
   */
  private static Object loadDelayedDatabase(Object[] args) {
    WelcomeComponentImpl welcomeComponentImpl = (WelcomeComponentImpl) args[0];
    counter1 = (counter0 + 103) % 128;
    DelayedOnboardingDatabase result = welcomeComponentImpl.delayedOnboardingDatabaseProvider.get();
    int i = counter1 + 55;
    counter0 = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return result;
  }

  /**
   * Preferences come from PreferencesProvider, built on the profile module and the application
   * provider.
   */
  @Override
  public final SharedPreferences getSharedPreferences() {
    counter0 = (counter1 + 113) % 128;
    SharedPreferences sharedPreferences = this.sharedPreferencesProvider.get();
    counter0 = (counter1 + 9) % 128;
    return sharedPreferences;
  }

  @Override
  public final Application getApplication() {
    counter1 = (counter0 + 111) % 128;
    Application application = this.applicationProvider.get();
    int i = counter0 + 83;
    counter1 = i % 128;
    if (i % 2 == 0) {
      int i2 = 49 / 0;
    }
    return application;
  }

  /**
   * Reads retrofitProvider2, which ApiRetrofitProvider builds on the second OkHttp client.
   */
  @Override
  public final Retrofit getUnsecureRetrofit() {
    counter1 = (counter0 + 55) % 128;
    Retrofit retrofit = this.retrofitProvider2.get();
    int i = counter1 + 109;
    counter0 = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return retrofit;
  }

  /**
   * Reads retrofitProvider, which RetrofitProvider builds on the first OkHttp client.
   */
  @Override
  public final Retrofit getSecureRetrofit() {
    counter1 = (counter0 + 117) % 128;
    Retrofit retrofit = this.retrofitProvider.get();
    counter0 = (counter1 + 19) % 128;
    return retrofit;
  }

  /**
   * Despite the name, returns the NumberUpdateResult built by NumberUpdateAction from the profile
   * module and the application provider.
   */
  @Override
  public final NumberUpdateResult getBarcodeDetector() {
    int i = counter1 + 91;
    counter0 = i % 128;
    if (i % 2 != 0) {
      NumberUpdateResult numberUpdateResult = this.numberUpdateResultProvider.get();
      throw null;
    }
    return this.numberUpdateResultProvider.get();
  }

  /**
   * The same RecogManager provider also feeds apiCallProvider and getFaceDetector, so all three
   * draw on one source.
   */
  @Override
  public final RecogManager getRecogManager() {
    int i = counter0 + 21;
    counter1 = i % 128;
    if (i % 2 == 0) {
      RecogManager recogManager = this.recogManagerProvider.get();
      throw null;
    }
    RecogManager recogManager = this.recogManagerProvider.get();
    counter0 = (counter1 + 43) % 128;
    return recogManager;
  }

  /**
   * Returns the progress channel that the request-id interceptor was also built with.
   */
  @Override
  public final EventChannel<ProgressEvent> getDownloadProgressBus() {
    int i = counter1 + 61;
    counter0 = i % 128;
    if (i % 2 != 0) {
      EventChannel<ProgressEvent> channel = this.apiCallProvider2.get();
      throw null;
    }
    EventChannel<ProgressEvent> channel = this.apiCallProvider2.get();
    counter1 = (counter0 + 105) % 128;
    return channel;
  }

  /**
   * Order matters: applicationProvider is assigned inside the first statement before the database,
   * recognition, number-update and connectivity providers read it. apiCallProvider2 and
   * recogManagerProvider are likewise assigned inline before being passed on. Moving a line above
   * the assignment it reads would pass null into a create call.
   */
  private void initProviders(ApplicationHolder applicationHolderParam, HttpClientFactory httpClientFactoryParam, ProfileViewModel profileViewModelParam, RecogManagerProvider2 recogManagerProvider3Param) {
    counter0 = (counter1 + 117) % 128;
    // Wraps the application holder first, then builds preferences from it and the profile module.
    this.sharedPreferencesProvider = ScopedProvider.wrap(PreferencesProvider.create(profileViewModelParam, this.applicationProvider = ScopedProvider.wrap(ApplicationProvider.create(applicationHolderParam))));
    this.welcomeDatabaseProvider = ScopedProvider.wrap(DatabaseProvider.create(profileViewModelParam, this.applicationProvider));
    this.delayedOnboardingDatabaseProvider = ScopedProvider.wrap(CurrentRideSessionViewModel.create(profileViewModelParam, this.applicationProvider));
    // recogManagerProvider, built from the recognition module, application and preferences, is
    // assigned here and immediately passed to RecogManagerProvider for the ApiCall provider.
    this.apiCallProvider = ScopedProvider.wrap(RecogManagerProvider.create(recogManagerProvider3Param, this.recogManagerProvider = ScopedProvider.wrap(RecogManagerFactoryProvider.create(recogManagerProvider3Param, this.applicationProvider, this.sharedPreferencesProvider))));
    this.numberUpdateResultProvider = ScopedProvider.wrap(NumberUpdateAction.create(profileViewModelParam, this.applicationProvider));
    // The progress channel is created and stored before the request-id interceptor consumes it.
    this.authInterceptorProvider = ScopedProvider.wrap(HeaderInterceptorProvider.create(httpClientFactoryParam, this.apiCallProvider2 = ScopedProvider.wrap(ApiCallProvider.create(httpClientFactoryParam))));
    this.e2eEncryptionInterceptorProvider = ScopedProvider.wrap(ValueSupplier.getInstance());
    this.loggingInterceptorProvider = ScopedProvider.wrap(LoggingInterceptorProvider.create(httpClientFactoryParam));
    this.apiKeyInterceptorProvider = ScopedProvider.wrap(SingletonSupplier.getInstance());
    this.networkConnectivityInterceptorProvider = ScopedProvider.wrap(NetworkConnectivityInterceptorFactory.create(this.applicationProvider));
    this.sslConfigProvider = ScopedProvider.wrap(WelcomeConfigProvider.create(httpClientFactoryParam));
    // The local holds the same wrapped provider as errorInterceptorProvider; the first client
    // receives the local and the second the field, so both get one error interceptor provider.
    Provider2 errorProvider = this.errorInterceptorProvider = ScopedProvider.wrap(ResultSupplier.getInstance());
    // Arguments go to OkHttpClientProvider in the order request-id, encryption, logging, API key,
    // connectivity, SSL config, error; reordering them would bind providers to the wrong
    // parameters.
    this.retrofitProvider = ScopedProvider.wrap(RetrofitProvider.create(httpClientFactoryParam, this.okHttpClientProvider = ScopedProvider.wrap(OkHttpClientProvider.create(httpClientFactoryParam, this.authInterceptorProvider, this.e2eEncryptionInterceptorProvider, this.loggingInterceptorProvider, this.apiKeyInterceptorProvider, this.networkConnectivityInterceptorProvider, this.sslConfigProvider, errorProvider))));
    // Mirrors the previous line with SecondOkHttpClientProvider and ApiRetrofitProvider, keeping
    // the same argument order.
    this.retrofitProvider2 = ScopedProvider.wrap(ApiRetrofitProvider.create(httpClientFactoryParam, this.okHttpClientProvider2 = ScopedProvider.wrap(SecondOkHttpClientProvider.create(httpClientFactoryParam, this.authInterceptorProvider, this.e2eEncryptionInterceptorProvider, this.loggingInterceptorProvider, this.apiKeyInterceptorProvider, this.networkConnectivityInterceptorProvider, this.sslConfigProvider, this.errorInterceptorProvider))));
    counter1 = (counter0 + 63) % 128;
  }

  /**
   * Combines the stored use-case factory with the current RecogManager from its provider via
   * provideRecogPresenter.
   */
  @Override
  public final RecogPresenter getFaceDetector() {
    counter1 = (counter0 + 83) % 128;
    RecogPresenter recogPresenter = RecogPresenterProvider.provideRecogPresenter(this.recogUseCaseFactory, this.recogManagerProvider.get());
    int i = counter1 + 27;
    counter0 = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return recogPresenter;
  }

  /**
   * Passes itself at index 0, the fixed pair 1339870056 and -1339870055, and four totalMemoryBytes
   * readings to dispatch; the cast relies on dispatch taking the delayed-onboarding branch for
   * these inputs.
   */
  @Override
  public final DelayedOnboardingDatabase getDelayedOnboardingDatabase() {
    Object[] arrayOfObject = { this };
    int value = IdCaptureScreenKt$6.totalMemoryBytes();
    int value2 = IdCaptureScreenKt$6.totalMemoryBytes();
    return (DelayedOnboardingDatabase) dispatch(arrayOfObject, 1339870056, -1339870055, value, IdCaptureScreenKt$6.totalMemoryBytes(),
        IdCaptureScreenKt$6.totalMemoryBytes(), value2);
  }

  /**
   * Same shape with the pair -496900259 and 496900259; the cast relies on dispatch returning the
   * welcome database for these inputs.
   */
  @Override
  public final WelcomeDatabase getWelcomeDatabase() {
    Object[] arrayOfObject = { this };
    int value = IdCaptureScreenKt$6.totalMemoryBytes();
    int value2 = IdCaptureScreenKt$6.totalMemoryBytes();
    return (WelcomeDatabase) dispatch(arrayOfObject, -496900259, 496900259, value, IdCaptureScreenKt$6.totalMemoryBytes(), IdCaptureScreenKt$6.totalMemoryBytes(),
        value2);
  }
}

/**
 * Collects the five modules for WelcomeComponentImpl; only the application holder and HTTP client
 * factory are required.
 */
public static final class WelcomeComponentBuilder {
  private static int counter0 = 1;

  private static int counter1;

  private ApplicationHolder applicationHolder;

  private ProfileViewModel profileViewModel;

  private RecogUseCaseFactory recogUseCaseFactory;

  private RecogManagerProvider2 recogManagerProvider2;

  private HttpClientFactory httpClientFactory;

  public WelcomeComponentBuilder() {}

  /**
   * Calling getClass on the argument throws NullPointerException for null before anything is
   * stored.
   */
  public final WelcomeComponentBuilder setAppModule(ApplicationHolder paramApplicationHolder) {
    counter1 = (counter0 + 77) % 128;
    paramApplicationHolder.getClass();
    this.applicationHolder = paramApplicationHolder;
    int i = counter1 + 71;
    counter0 = i % 128;
    if (i % 2 == 0) {
      throw null;
    }
    return this;
  }

  /**
   * Required modules are checked first; the three optional ones default to new instances that are
   * written back to the fields, so a second build reuses them.
   */
  public final SdkDependencies build() {
    counter0 = (counter1 + 67) % 128;
    Preconditions2.checkRequirement(ApplicationHolder.class, this.applicationHolder);
    Preconditions2.checkRequirement(HttpClientFactory.class, this.httpClientFactory);
    if (this.profileViewModel == null) {
      this.profileViewModel = new ProfileViewModel();
    }
    if (this.recogUseCaseFactory == null) {
      this.recogUseCaseFactory = new RecogUseCaseFactory();
    }
    if (this.recogManagerProvider2 == null) {
      this.recogManagerProvider2 = new RecogManagerProvider2();
    }
    WelcomeComponentImpl welcomeComponentImpl = new WelcomeComponentImpl(this.applicationHolder, this.httpClientFactory, this.profileViewModel, this.recogUseCaseFactory, this.recogManagerProvider2);
    int i = counter1 + 53;
    counter0 = i % 128;
    if (i % 2 == 0) {
      throw null;
    }
    return welcomeComponentImpl;
  }

  /**
   * Rejects null through the getClass call, like setAppModule, before storing the factory.
   */
  public final WelcomeComponentBuilder setRemoteModule(HttpClientFactory paramHttpClientFactory) {
    int i = counter1 + 9;
    counter0 = i % 128;
    if (i % 2 == 0) {
      paramHttpClientFactory.getClass();
      this.httpClientFactory = paramHttpClientFactory;
      throw null;
    }
    paramHttpClientFactory.getClass();
    this.httpClientFactory = paramHttpClientFactory;
    return this;
  }
}
}
