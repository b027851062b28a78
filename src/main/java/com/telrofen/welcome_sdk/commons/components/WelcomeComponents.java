/*
 * Wires the SDK's object graph by hand. A builder collects an SdkDependencies instance and an app
 * module, supplies default instances for the remaining modules, and constructs
 * WelcomeRepositoryComponentImpl. That constructor links provider objects in dependency order.
 * Host objects from SdkDependencies feed a local data source and four Retrofit-based API
 * providers. Those in turn feed a welcome service and a repository, alongside ID capture,
 * location, encryption and video-streaming providers. Getters either read one of these providers
 * or call SdkDependencies directly, while the face detector and download progress bus are routed
 * through a shared static dispatch method.
 */
package com.telrofen.welcome_sdk.commons.components;

import app.common.CallbackAdapter;

import app.di2.Provider2;
import app.di2.ScopedProvider;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.SystemClock;

import app.sql.escape.CompositeHelpers;

import com.telrofen.recogkit.IdCaptureKit;
import com.telrofen.welcome_sdk.commons.RecogManager;
import com.telrofen.welcome_sdk.commons.detectors.FaceDetector;
import com.telrofen.welcome_sdk.commons.providers.ApiRemoteSourceProvider;
import com.telrofen.welcome_sdk.commons.providers.ApiServiceProvider;
import com.telrofen.welcome_sdk.commons.providers.GeolocationModule;
import com.telrofen.welcome_sdk.commons.providers.RemoteServiceFactory;
import com.telrofen.welcome_sdk.commons.providers.RemoteSyncSourceProvider;
import com.telrofen.welcome_sdk.commons.providers.VerifyServiceProvider;
import com.telrofen.welcome_sdk.commons.providers.ValueUpdateAction;
import com.telrofen.welcome_sdk.commons.providers.CardViewedRef;
import com.telrofen.welcome_sdk.commons.providers.CatchTheHelmetGameViewModel;
import com.telrofen.welcome_sdk.commons.providers.ManagePaymentMethodsScreen;
import com.telrofen.welcome_sdk.commons.providers.ProfileUiState;
import com.telrofen.welcome_sdk.commons.providers.AddressUpdateAction;
import com.telrofen.welcome_sdk.commons.providers.OptionUpdateAction;
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository;
import com.telrofen.welcome_sdk.data.RepositoryFactory;
import com.telrofen.welcome_sdk.data.encryption.DataModule;
import com.telrofen.welcome_sdk.data.encryption.Encryptor;
import com.telrofen.welcome_sdk.data.encryption.EncryptorModule;
import com.telrofen.welcome_sdk.data.encryption.FieldEncryptor;
import com.telrofen.welcome_sdk.data.encryption.FieldEncryptorModule;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;
import com.telrofen.welcome_sdk.data.local.DeviceStateProvider;
import com.telrofen.welcome_sdk.data.local.LocalDataModule;
import com.telrofen.welcome_sdk.data.remote.ProgressEvent;
import com.telrofen.welcome_sdk.data.remote.WelcomeService;
import com.telrofen.welcome_sdk.data.remote.api.ConferenceQueueApi;
import com.telrofen.welcome_sdk.data.remote.api.OmniApi;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager;
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager_Factory;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationManager;
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher;
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics$5;

import util.check.Preconditions2;

import parcel.BaseFeature;

import retrofit2.Retrofit;

import events.ApiCall;

import streams.DataStream;

public final class WelcomeComponents {
  /**
   * Written on each newComponentBuilder call; with tickSeed at its initial 1 this is (1 + 89) %
   * 128 = 90.
   */
  private static int lastTickIndex;
  private static int tickSeed = 1;

  /**
   * Returns a new, unconfigured builder on every call; builders share only their static counters.
   */
  public static WelcomeComponentBuilder newComponentBuilder() {
    WelcomeComponentBuilder builder = new WelcomeComponentBuilder();
    lastTickIndex = (tickSeed + 89) % 128;
    return builder;
  }

  /**
   * Holds one provider per node of the graph, plus the SdkDependencies itself, because several
   * getters ask the host directly instead of going through a provider.
   */
  public static final class WelcomeRepositoryComponentImpl implements IncodeWelcomeRepositoryComponent {
    private static int dispatchCounter;

    private static int dispatchSeed = 1;

    /**
     * Built over idCaptureKitProvider, so it depends on the kit provider rather than on
     * SdkDependencies directly.
     */
    private Provider2<DataStream<IdCaptureKit>> idCaptureKitObservableProvider;

    /**
     * Backed by the unsecure Retrofit, unlike apiServiceProvider, which has the same OmniApi type
     * but is built from the secure one.
     */
    private Provider2<OmniApi> apiClientProvider;

    /**
     * Backed by the secure Retrofit; remoteDataProvider has the same ConferenceQueueApi type but
     * is built from the unsecure one.
     */
    private Provider2<ConferenceQueueApi> remoteSyncProvider;

    private Provider2<Encryptor> encryptorProvider;

    private Provider2<VideoStreamingManager> videoStreamingProvider;

    private final WelcomeRepositoryComponentImpl self = this;

    private Provider2<LocationFetcher> locationFetcherProvider;

    private Provider2<WelcomeDatabase> databaseProvider;

    private Provider2<Application> applicationProvider;

    private Provider2<IdCaptureKit> idCaptureKitProvider;

    private Provider2<GeolocationManager> geolocationProvider;

    private Provider2<OmniApi> apiServiceProvider;

    private Provider2<WelcomeService> welcomeServiceProvider;

    private Provider2<SharedPreferences> sharedPreferencesProvider;

    private Provider2<FieldEncryptor> fieldEncryptorProvider;

    private Provider2<Retrofit> unsecureRetrofitProvider;

    private Provider2<IncodeWelcomeRepository> repositoryProvider;

    private Provider2<ConferenceQueueApi> remoteDataProvider;

    /**
     * Assigned before wireDependencies runs; the static fetchers reach it through the component
     * instance passed in args[0].
     */
    private final SdkDependencies sdkDependencies;

    private Provider2<DeviceStateProvider> localDataProvider;

    private Provider2<Retrofit> secureRetrofitProvider;

    public WelcomeRepositoryComponentImpl(AddressUpdateAction appModule,
        RemoteServiceFactory networkModule, ProfileUiState repositoryModule, GeolocationModule commonsModule,
        DataModule dataModule, SdkDependencies dependencies) {
      this.sdkDependencies = dependencies;
      // Builds the provider objects here; values are obtained from them later, when a getter or a
      // dependent provider asks.
      this.wireDependencies(appModule, networkModule, repositoryModule, commonsModule, dataModule, dependencies);
    }

    /**
     * Each assignment reads only provider fields set above it, so moving a line up would pass a
     * still-null field to a factory: localDataProvider needs the three host providers first, and
     * welcomeServiceProvider needs all four API providers.
     */
    private void wireDependencies(AddressUpdateAction appModule,
        RemoteServiceFactory networkModule, ProfileUiState repositoryModule, GeolocationModule commonsModule,
        DataModule dataModule, SdkDependencies dependencies) {
      this.applicationProvider = new ApplicationProvider(dependencies);
      this.sharedPreferencesProvider = new SharedPreferencesProvider(dependencies);
      this.databaseProvider = new WelcomeDatabaseProvider(dependencies);
      // Local data combines application, preferences and database. It is wrapped with
      // ScopedProvider.of, while the five host providers built in this method are used unwrapped
      // and call SdkDependencies on each get.
      this.localDataProvider = ScopedProvider.of(LocalDataModule.create(this.applicationProvider, this.sharedPreferencesProvider, this.databaseProvider));
      this.secureRetrofitProvider = new SecureRetrofitProvider(dependencies);
      // The secure Retrofit feeds the two API providers on this and the next line; the unsecure
      // Retrofit feeds the two built after it, each through the network module.
      this.apiServiceProvider = ScopedProvider.of(VerifyServiceProvider.create(networkModule, this.secureRetrofitProvider));
      this.remoteSyncProvider = ScopedProvider.of(RemoteSyncSourceProvider.create(networkModule, this.secureRetrofitProvider));
      this.unsecureRetrofitProvider = new UnsecureRetrofitProvider(dependencies);
      this.apiClientProvider = ScopedProvider.of(ApiRemoteSourceProvider.create(networkModule, this.unsecureRetrofitProvider));
      this.remoteDataProvider = ScopedProvider.of(ApiServiceProvider.create(networkModule, this.unsecureRetrofitProvider));
      // The welcome service takes the app module plus the four API providers, in the order secure
      // verify, secure sync, unsecure client, unsecure data.
      this.welcomeServiceProvider = ScopedProvider.of(OptionUpdateAction.create(appModule, this.apiServiceProvider, this.remoteSyncProvider, this.apiClientProvider, this.remoteDataProvider));
      // Joins local data with the remote welcome service; videoStreamingProvider below depends on
      // this result.
      this.repositoryProvider = ScopedProvider.of(RepositoryFactory.create(this.localDataProvider, this.welcomeServiceProvider));
      // The ID capture kit comes from the repository module with application and preferences; the
      // next line builds its observable from this provider.
      this.idCaptureKitProvider = ScopedProvider.of(ManagePaymentMethodsScreen.create(repositoryModule, this.applicationProvider, this.sharedPreferencesProvider));
      this.idCaptureKitObservableProvider = ScopedProvider.of(CardViewedRef.create(repositoryModule, this.idCaptureKitProvider));
      // Must be built before geolocationProvider, which takes it as an input.
      this.locationFetcherProvider = ScopedProvider.of(CatchTheHelmetGameViewModel.create(commonsModule, this.applicationProvider));
      this.geolocationProvider = ScopedProvider.of(ValueUpdateAction.create(commonsModule, this.applicationProvider, this.locationFetcherProvider));
      // The field encryptor is layered on this encryptor, and both come from dataModule.
      this.encryptorProvider = ScopedProvider.of(EncryptorModule.create(dataModule));
      this.fieldEncryptorProvider = ScopedProvider.of(FieldEncryptorModule.create(dataModule, this.encryptorProvider));
      // Takes the application and repository providers, so it has to follow repositoryProvider.
      this.videoStreamingProvider = ScopedProvider.of(VideoStreamingManager_Factory.create(this.applicationProvider, this.repositoryProvider));
      int step = dispatchCounter + 91;
      dispatchSeed = step % 128;
      if (step % 2 == 0) {
        int trap = 46 / 0;
      }
    }

    // Picks the face detector or the download progress bus from an arithmetic check of the given values.
    public static Object dispatch(int salt, Object[] args, int key,
        int mask, int noise, int bits, int scale) {
      // By De Morgan, maskOnly is mask & ~key and bitsOnly is bits & ~key; for example mask 0b1100
      // and key 0b1010 give maskOnly 0b0100.
      int maskOnly = ~(~mask | key);
      int bitsOnly = ~(~bits | key);
      int either = maskOnly | bitsOnly;
      // Since (key & ~mask) | (mask & ~key) is key ^ mask, combined equals (bits & ~key) | (key ^
      // mask).
      int combined = bitsOnly | (~(~key | mask) | maskOnly);
      // The third mix argument includes key + mask + salt. Both callers pass a key and mask whose
      // sum is 0 or 1, so that part is salt or salt + 1.
      int mixed = CompositeHelpers.mix(noise, 2073254503, -1814252664 * scale + (key + mask + salt));
      // Only an evaluate result of exactly 1 selects the face detector; any other result returns
      // the progress bus. Each caller casts the result to its own type, so changing the constants
      // a caller passes can switch the branch it gets.
      if (CallbackAdapter.evaluate(mixed, 255066112,
          noise * 1804971285 + (scale * -390511720 + (salt * -1919121629
          + (combined * 594 + (maskOnly * -594 + (either * -594 + (mask * -1919121035 + (key * -1919122223 + 1408767311))))))),
          379846656,
          -1053032448 * mixed + (-1368915968 * noise + (-1631584256 * scale + (-1386741760 * salt + (-1162804602 * combined
          + (1162804602 * maskOnly + (either * 1162804602 + (1745420935 * mask + (-223937157 * key + 1943797760)))))))))
          != 1) {
        return fetchDownloadProgressBus(args);
      }
      return fetchFaceDetector(args);
    }

    /**
     * Expects the component in args[0] and takes the bus straight from the host on each call, with
     * no provider in between.
     */
    private static Object fetchDownloadProgressBus(Object[] args) {
      WelcomeRepositoryComponentImpl component = (WelcomeRepositoryComponentImpl) args[0];
      int step = dispatchSeed + 71;
      dispatchCounter = step % 128;
      int parity = step % 2;
      ApiCall<ProgressEvent> bus = component.sdkDependencies.getDownloadProgressBus();
      Preconditions2.checkNotNull(bus);
      if (parity != 0) {
        throw null;
      }
      dispatchSeed = (dispatchCounter + 95) % 128;
      return bus;
    }

    @Override
    public final BaseFeature getBarcodeDetector() {
      dispatchSeed = (dispatchCounter + 15) % 128;
      BaseFeature detector = this.sdkDependencies.getBarcodeDetector();
      Preconditions2.checkNotNull(detector);
      int step = dispatchSeed + 75;
      dispatchCounter = step % 128;
      if (step % 2 != 0) {
        throw null;
      }
      return detector;
    }

    @Override
    public final ApiCall<ProgressEvent> getDownloadProgressBus() {
      // The instance travels inside args so the static fetch methods can reach its sdkDependencies
      // field.
      Object[] args = new Object[] {this};
      // nextValue is called four times: first, second and third here, and a fourth while the
      // call's arguments are evaluated. Dispatch receives second as salt, the fourth as noise,
      // first as bits and third as scale.
      int first = IdCaptureAnalytics$5.nextValue();
      int second = IdCaptureAnalytics$5.nextValue();
      int third = IdCaptureAnalytics$5.nextValue();
      return (ApiCall<ProgressEvent>) dispatch(second, args, 1815218446, -1815218446, IdCaptureAnalytics$5.nextValue(), first, third);
    }

    @Override
    public final FaceDetector getFaceDetector() {
      Object[] args = new Object[] {this};
      int first = IdCaptureAnalytics$5.nextValue();
      int second = IdCaptureAnalytics$5.nextValue();
      int third = IdCaptureAnalytics$5.nextValue();
      // Same routing as getDownloadProgressBus, but with a key and mask that sum to 1; the result
      // is cast to FaceDetector.
      return (FaceDetector) dispatch(second, args, -1563282418, 1563282419, IdCaptureAnalytics$5.nextValue(),
          first, third);
    }

    @Override
    public final FieldEncryptor getFieldEncryptor() {
      dispatchSeed = (dispatchCounter + 95) % 128;
      // Reads the scoped field encryptor, which was built from dataModule and encryptorProvider.
      FieldEncryptor encryptor = this.fieldEncryptorProvider.get();
      int step = dispatchSeed + 1;
      dispatchCounter = step % 128;
      if (step % 2 != 0) {
        throw null;
      }
      return encryptor;
    }

    @Override
    public final GeolocationManager getGeolocationManager() {
      int step = dispatchCounter + 75;
      dispatchSeed = step % 128;
      if (step % 2 == 0) {
        this.geolocationProvider.get();
        throw null;
      }
      // Returns the scoped geolocation manager built from commonsModule, the application and the
      // location fetcher.
      GeolocationManager manager = this.geolocationProvider.get();
      int next = dispatchCounter + 109;
      dispatchSeed = next % 128;
      if (next % 2 == 0) {
        int trap = 65 / 0;
      }
      return manager;
    }

    @Override
    public final LocationFetcher getILocationFetcher() {
      int step = dispatchCounter + 73;
      dispatchSeed = step % 128;
      if (step % 2 == 0) {
        this.locationFetcherProvider.get();
        throw null;
      }
      // Returns the scoped fetcher built from commonsModule and the application;
      // getGeolocationManager's manager takes this same provider as an input.
      LocationFetcher fetcher = this.locationFetcherProvider.get();
      int next = dispatchSeed + 45;
      dispatchCounter = next % 128;
      if (next % 2 != 0) {
        int trap = 2 / 0;
      }
      return fetcher;
    }

    @Override
    public final IdCaptureKit getIdCaptureKitAndroid() {
      dispatchCounter = (dispatchSeed + 45) % 128;
      // Reads the scoped kit provider, the same provider that the observable returned by
      // getIdCaptureKitAndroidObservable is built over.
      IdCaptureKit kit = this.idCaptureKitProvider.get();
      dispatchSeed = (dispatchCounter + 39) % 128;
      return kit;
    }

    @Override
    public final DataStream<IdCaptureKit> getIdCaptureKitAndroidObservable() {
      int step = dispatchCounter + 109;
      dispatchSeed = step % 128;
      if (step % 2 == 0) {
        this.idCaptureKitObservableProvider.get();
        throw null;
      }
      // Returns the observable that CardViewedRef built from repositoryModule and
      // idCaptureKitProvider.
      return this.idCaptureKitObservableProvider.get();
    }

    @Override
    public final IncodeWelcomeRepository getIncodeRepository() {
      dispatchSeed = (dispatchCounter + 63) % 128;
      // Reads the scoped repository built from local data and the welcome service.
      IncodeWelcomeRepository repository = this.repositoryProvider.get();
      int step = dispatchSeed + 125;
      dispatchCounter = step % 128;
      if (step % 2 != 0) {
        int trap = 1 / 0;
      }
      return repository;
    }

    @Override
    public final RecogManager getRecogManager() {
      dispatchSeed = (dispatchCounter + 85) % 128;
      // Taken straight from the host on each call; no provider field exists for it.
      RecogManager manager = this.sdkDependencies.getRecogManager();
      Preconditions2.checkNotNull(manager);
      dispatchCounter = (dispatchSeed + 109) % 128;
      return manager;
    }

    @Override
    public final Retrofit getRetrofitApi() {
      int step = dispatchSeed + 87;
      dispatchCounter = step % 128;
      if (step % 2 != 0) {
        Preconditions2.checkNotNull(this.sdkDependencies.getSecureRetrofit());
        throw null;
      }
      // Returns the secure Retrofit straight from SdkDependencies rather than through
      // secureRetrofitProvider.
      Retrofit retrofit = this.sdkDependencies.getSecureRetrofit();
      Preconditions2.checkNotNull(retrofit);
      return retrofit;
    }

    @Override
    public final Retrofit getRetrofitApiUnsecure() {
      int step = dispatchSeed + 39;
      dispatchCounter = step % 128;
      if (step % 2 != 0) {
        Preconditions2.checkNotNull(this.sdkDependencies.getUnsecureRetrofit());
        throw null;
      }
      // Returns the unsecure Retrofit straight from SdkDependencies rather than through
      // unsecureRetrofitProvider.
      Retrofit retrofit = this.sdkDependencies.getUnsecureRetrofit();
      Preconditions2.checkNotNull(retrofit);
      dispatchCounter = (dispatchSeed + 81) % 128;
      return retrofit;
    }

    @Override
    public final VideoStreamingManager videoStreamingManager() {
      int step = dispatchCounter + 39;
      dispatchSeed = step % 128;
      if (step % 2 == 0) {
        this.videoStreamingProvider.get();
        throw null;
      }
      // Reads the scoped manager built from the application and repository providers.
      VideoStreamingManager manager = this.videoStreamingProvider.get();
      dispatchCounter = (dispatchSeed + 17) % 128;
      return manager;
    }

    /**
     * Reached from dispatch when evaluate returns 1; like fetchDownloadProgressBus, it expects the
     * component in args[0] and asks the host directly.
     */
    private static Object fetchFaceDetector(Object[] args) {
      WelcomeRepositoryComponentImpl component = (WelcomeRepositoryComponentImpl) args[0];
      int step = dispatchCounter + 109;
      dispatchSeed = step % 128;
      int parity = step % 2;
      FaceDetector detector = component.sdkDependencies.getFaceDetector();
      Preconditions2.checkNotNull(detector);
      if (parity == 0) {
        int trap = 97 / 0;
      }
      int next = dispatchCounter + 77;
      dispatchSeed = next % 128;
      if (next % 2 == 0) {
        throw null;
      }
      return detector;
    }

    /**
     * Adapts SdkDependencies.getUnsecureRetrofit to Provider2 for the unsecure API providers; get
     * asks the host through create each time.
     */
    public static final class UnsecureRetrofitProvider implements Provider2 {
      /**
       * Public and static, so every caller of currentUptimeMillis in the process reads and writes
       * the same cached value.
       */
      public static int uptimeCache;

      public static int uptimeCounter;

      private static int uptimeSeed;

      private static int uptimeIndex;

      private final SdkDependencies sdkDependencies;

      public UnsecureRetrofitProvider(SdkDependencies dependencies) {
        this.sdkDependencies = dependencies;
      }

      private Retrofit create() {
        uptimeIndex = (uptimeSeed + 69) % 128;
        Retrofit retrofit = this.sdkDependencies.getUnsecureRetrofit();
        Preconditions2.checkNotNull(retrofit);
        int step = uptimeSeed + 81;
        uptimeIndex = step % 128;
        if (step % 2 != 0) {
          throw null;
        }
        return retrofit;
      }

      // Refreshes the cached uptime only once every 5286326 calls.
      public static int currentUptimeMillis() {
        // The remainder is taken before incrementing. The first call, at count 0, reads the clock;
        // counts 1 to 5286325 return the cache; count 5286326 reads the clock again.
        int count = uptimeCounter;
        int remainder = count % 5286326;
        uptimeCounter = count + 1;
        if (remainder != 0) {
          return uptimeCache;
        }
        // SystemClock.uptimeMillis returns a long, and the int cast keeps its low 32 bits, so the
        // cached value wraps negative once uptime passes Integer.MAX_VALUE milliseconds, about
        // 24.8 days.
        return uptimeCache = (int) SystemClock.uptimeMillis();
      }

      @Override
      public final Object get() {
        int step = uptimeSeed + 47;
        uptimeIndex = step % 128;
        if (step % 2 != 0) {
          this.create();
          throw null;
        }
        return this.create();
      }

      static {
        uptimeSeed = 1;
      }
    }

    /**
     * Same role as UnsecureRetrofitProvider, but for getSecureRetrofit. wireDependencies passes it
     * to the verify and sync API providers.
     */
    public static final class SecureRetrofitProvider implements Provider2 {
      private static int seed;

      private final SdkDependencies sdkDependencies;

      private static int counter;

      public SecureRetrofitProvider(SdkDependencies dependencies) {
        this.sdkDependencies = dependencies;
      }

      private Retrofit create() {
        counter = (seed + 21) % 128;
        Retrofit retrofit = this.sdkDependencies.getSecureRetrofit();
        Preconditions2.checkNotNull(retrofit);
        seed = (counter + 65) % 128;
        return retrofit;
      }

      @Override
      public final Object get() {
        int step = counter + 39;
        seed = step % 128;
        if (step % 2 == 0) {
          this.create();
          throw null;
        }
        Retrofit retrofit = this.create();
        int next = counter + 73;
        seed = next % 128;
        if (next % 2 == 0) {
          throw null;
        }
        return retrofit;
      }

      static {
        seed = 1;
      }
    }

    /**
     * Supplies the host's WelcomeDatabase to localDataProvider, fetching it from SdkDependencies
     * through create on each get.
     */
    public static final class WelcomeDatabaseProvider implements Provider2 {
      private static int index;

      private final SdkDependencies sdkDependencies;

      private static int seed;

      public WelcomeDatabaseProvider(SdkDependencies dependencies) {
        this.sdkDependencies = dependencies;
      }

      private WelcomeDatabase create() {
        index = (seed + 59) % 128;
        WelcomeDatabase database = this.sdkDependencies.getWelcomeDatabase();
        Preconditions2.checkNotNull(database);
        int step = seed + 75;
        index = step % 128;
        if (step % 2 != 0) {
          throw null;
        }
        return database;
      }

      @Override
      public final Object get() {
        int step = seed + 93;
        index = step % 128;
        if (step % 2 != 0) {
          this.create();
          throw null;
        }
        WelcomeDatabase database = this.create();
        int next = seed + 41;
        index = next % 128;
        if (next % 2 != 0) {
          throw null;
        }
        return database;
      }

      static {
        seed = 1;
      }
    }

    /**
     * Supplies the host's preferences to both localDataProvider and idCaptureKitProvider.
     */
    public static final class SharedPreferencesProvider implements Provider2 {
      private static int seed;

      private final SdkDependencies sdkDependencies;

      private static int index;

      public SharedPreferencesProvider(SdkDependencies dependencies) {
        this.sdkDependencies = dependencies;
      }

      private SharedPreferences create() {
        int step = index + 61;
        seed = step % 128;
        if (step % 2 == 0) {
          Preconditions2.checkNotNull(this.sdkDependencies.getSharedPreferences());
          throw null;
        }
        SharedPreferences preferences = this.sdkDependencies.getSharedPreferences();
        Preconditions2.checkNotNull(preferences);
        return preferences;
      }

      @Override
      public final Object get() {
        index = (seed + 9) % 128;
        SharedPreferences preferences = this.create();
        int step = index + 123;
        seed = step % 128;
        if (step % 2 == 0) {
          int trap = 46 / 0;
        }
        return preferences;
      }

      static {
        seed = 1;
      }
    }

    /**
     * The Application is the most shared input. Local data, the ID capture kit, the location
     * fetcher, geolocation and video streaming all take this provider.
     */
    public static final class ApplicationProvider implements Provider2 {
      private static int index;

      private final SdkDependencies sdkDependencies;

      private static int seed;

      public ApplicationProvider(SdkDependencies dependencies) {
        this.sdkDependencies = dependencies;
      }

      private Application create() {
        index = (seed + 69) % 128;
        Application application = this.sdkDependencies.getApplication();
        Preconditions2.checkNotNull(application);
        int step = seed + 121;
        index = step % 128;
        if (step % 2 != 0) {
          int trap = 50 / 0;
        }
        return application;
      }

      @Override
      public final Object get() {
        seed = (index + 43) % 128;
        Application application = this.create();
        seed = (index + 13) % 128;
        return application;
      }

      static {
        seed = 1;
      }
    }
  }

  /**
   * Only appModule and dependencies have setters in this builder; build fills in the other four
   * modules itself.
   */
  public static final class WelcomeComponentBuilder {
    private AddressUpdateAction appModule;

    private RemoteServiceFactory networkModule;

    private DataModule dataModule;

    private ProfileUiState repositoryModule;

    private SdkDependencies dependencies;

    private static int builderCounter;

    private static int builderSeed;

    private GeolocationModule commonsModule;

    public WelcomeComponentBuilder() {
    }

    public final WelcomeComponentBuilder setSdkDependencies(
        SdkDependencies dependencies) {
      int step = builderSeed + 73;
      builderCounter = step % 128;
      if (step % 2 != 0) {
        dependencies.getClass();
        this.dependencies = dependencies;
        throw null;
      }
      // getClass() on a null argument throws NullPointerException, which acts as the null check
      // before the value is stored.
      dependencies.getClass();
      this.dependencies = dependencies;
      return this;
    }

    public final IncodeWelcomeRepositoryComponent build() {
      int step = builderCounter + 43;
      builderSeed = step % 128;
      if (step % 2 == 0) {
        Preconditions2.checkModuleSet(AddressUpdateAction.class, this.appModule);
        throw null;
      }
      // appModule is required and is checked with checkModuleSet before any defaults are created.
      Preconditions2.checkModuleSet(AddressUpdateAction.class, this.appModule);

      // The defaults are stored on the builder, so a second build on the same builder reuses the
      // module instances made by the first.
      if (this.networkModule == null) {
        this.networkModule = new RemoteServiceFactory();
      }

      if (this.repositoryModule == null) {
        this.repositoryModule = new ProfileUiState();
      }

      if (this.commonsModule == null) {
        this.commonsModule = new GeolocationModule();
        builderSeed = (builderCounter + 99) % 128;
      }

      if (this.dataModule == null) {
        this.dataModule = new DataModule();
        builderSeed = (builderCounter + 43) % 128;
      }

      // This check runs after the defaults are filled in, so a missing SdkDependencies is reported
      // with the four default modules already stored.
      Preconditions2.checkModuleSet(SdkDependencies.class, this.dependencies);
      // Each build makes a separate component with its own provider objects, although the
      // providers' static counters are shared between components.
      return new WelcomeRepositoryComponentImpl(this.appModule, this.networkModule, this.repositoryModule, this.commonsModule, this.dataModule, this.dependencies);
    }

    public final WelcomeComponentBuilder setAppModule(AddressUpdateAction module) {
      int step = builderSeed + 3;
      builderCounter = step % 128;
      if (step % 2 != 0) {
        module.getClass();
        this.appModule = module;
        int trap = 7 / 0;
        return this;
      }
      // Same getClass() null check as setSdkDependencies before the module is stored.
      module.getClass();
      this.appModule = module;
      return this;
    }

    static {
      builderSeed = 1;
    }
  }
}
