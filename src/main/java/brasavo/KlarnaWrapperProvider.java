/*
 * Configures a string asset fetcher for the payments wrapper page. The overrides supply the asset
 * name, parser, resource reader, error spec, failure messages, event types, cache and source URL
 * that AssetFetcher works from. The constructor uses one UiHelpers instance as the parser and
 * passes it into both the error spec and the resource reader, obtains a WrapperCache, and
 * registers the instance with AssetRegistry. getUrl gathers the endpoint alternative, environment
 * and region from session data and asks the config provider for a matching entry. It falls back to
 * a fixed URL when any piece is missing.
 */
package brasavo;

import app.analytics2.EventType;

import asset.AssetEntry;
import app.asset.AssetFetcher;
import app.asset.AssetName;
import asset.AssetRegistry;
import asset.AssetStore;

import cache.WrapperCache;

import com.selviren.mobile.sdk.api.KlarnaEnvironment;
import com.selviren.mobile.sdk.api.KlarnaRegion;
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint;

import configuration.ConfigIdentifiers;
import config.model.PaymentsWrapperScript;

import dependency.DependencyContainer2;

import app.config.endpoint.EndPointUrl;

import entries.ConfigEntry;

import app.dispatch2.UiHelpers;

import parsing.ContentParser;

import readers.StringResourceReader;

import app.startup.failures.ResourceReader;

import sdk.SdkComponent;

import app.klarna.KlarnaIntegrationController;
import app.klarna.SessionData2;

import settings.ConfigProvider;

import app.error.ErrorSpec;

import specs.StringErrorSpec;

import app.dorlenex.AppTheme;

public final class KlarnaWrapperProvider extends AssetFetcher<String> {
   public final WrapperCache cachedAsset;
   public static KlarnaWrapperProvider instance;
   public static final Lock lock = new Lock();
   /**
    * Message keys returned by getFetchFailedMessage and getLoadFailedMessage. They are fixed
    * constants and do not depend on state.
    */
   public final String failedFetchMessage = "failedToFetchBrasaVo";
   public final String failedLoadMessage = "failedToLoadPersistedBrasaVo";
   /**
    * Success event types returned by getLoadingEvent, getLoadedEvent and getUpdatedEvent; the
    * constructor fixes all three.
    */
   public final EventType fetchEvent;
   public final EventType loadedEvent;
   public final StringErrorSpec errorHolder;
   public final StringResourceReader resourceReader;
   public final EventType updatedEvent;
   public final UiHelpers uiHelpers;
   public final AssetName.Wrapper stage;

   @Override
   public AssetName getAssetName() {
      return this.stage;
   }

   @Override
   public ContentParser<String> getParser() {
      return this.uiHelpers;
   }

   @Override
   public ResourceReader<String> getResourceReader() {
      return this.resourceReader;
   }

   @Override
   public ErrorSpec<String> getErrorSpec() {
      return this.errorHolder;
   }

   @Override
   public String getLoadFailedMessage() {
      return this.failedLoadMessage;
   }

   @Override
   public EventType getLoadedEvent() {
      return this.loadedEvent;
   }

   @Override
   public String getUrl() {
      DependencyContainer2 container = this.getDependencyContainer();
      // Every null check here ends at the fallback URL at the bottom: a missing container, config
      // provider, entry or endpoint URL, or a null converted URL, all lead there.
      if (container != null) {
         ConfigProvider configProvider = container.getConfigProvider();
         if (configProvider != null) {
            PaymentsWrapperScript script = PaymentsWrapperScript.PAYMENTS_WRAPPER;
            DependencyContainer2 endpointContainer = this.getDependencyContainer();
            ConfigIdentifiers.Region regionId = null;
            SessionData2 endpointSession;
            KlarnaResourceEndpoint endpoint;
            ConfigIdentifiers.Alternative alternative;
            // The container and session are fetched again for each of the three identifiers, and
            // the session data is cast to the integration controller type to reach its fields. A
            // missing link only leaves that identifier null, so resolve may receive some null
            // arguments.
            if (endpointContainer != null && (endpointSession = endpointContainer.getSessionData()) != null && (endpoint = ((KlarnaIntegrationController)endpointSession).endpoint) != null) {
               alternative = endpoint.getAlternative();
            } else {
               alternative = null;
            }

            DependencyContainer2 environmentContainer = this.getDependencyContainer();
            SessionData2 environmentSession;
            KlarnaEnvironment environment;
            ConfigIdentifiers.Environment environmentId;
            if (environmentContainer != null && (environmentSession = environmentContainer.getSessionData()) != null && (environment = ((KlarnaIntegrationController)environmentSession).environment) != null) {
               environmentId = environment.getConfigIdentifier();
            } else {
               environmentId = null;
            }

            DependencyContainer2 regionContainer = this.getDependencyContainer();
            if (regionContainer != null) {
               SessionData2 regionSession = regionContainer.getSessionData();
               if (regionSession != null) {
                  KlarnaRegion region = ((KlarnaIntegrationController)regionSession).region;
                  if (region != null) {
                     regionId = region.getConfigIdentifier();
                  }
               }
            }

            // Resolution combines the wrapper script with whatever alternative, environment and
            // region were found.
            ConfigEntry entry = configProvider.resolve(script, alternative, environmentId, regionId);
            if (entry != null) {
               EndPointUrl endpointUrl = entry.endpointUrl;
               if (endpointUrl != null) {
                  String url = AppTheme.toUrl(endpointUrl);
                  if (url != null) {
                     return url;
                  }
               }
            }
         }
      }

      // Default location, used whenever the config cannot supply one.
      return "https://x.klarnacdn.net/mobile-sdk/klarna-mobile-sdk-payments-wrapper-v2/v1/index.html";
   }

   @Override
   public String getFetchFailedMessage() {
      return this.failedFetchMessage;
   }

   @Override
   public EventType getLoadingEvent() {
      return this.fetchEvent;
   }

   @Override
   public AssetStore<AssetEntry> getCachedAsset() {
      return this.cachedAsset;
   }

   @Override
   public EventType getUpdatedEvent() {
      return this.updatedEvent;
   }

   public KlarnaWrapperProvider(SdkComponent component) {
      super(component);
      this.stage = AssetName.Wrapper.INSTANCE;
      // This one UiHelpers instance is the parser and is also passed into the error spec and
      // resource reader, so all three share the same helper.
      this.uiHelpers = new UiHelpers();
      this.errorHolder = new StringErrorSpec(this.uiHelpers);
      this.resourceReader = new StringResourceReader(this.uiHelpers);
      WrapperCache cache;
      // The first cache created becomes the shared instance.
      synchronized (WrapperCache.lock) {
         cache = new WrapperCache(component);
         if (WrapperCache.instance == null) {
            WrapperCache.instance = cache;
         }
      }
      this.cachedAsset = cache;
      this.loadedEvent = EventType.LOADED_PERSISTED_KP_WRAPPER_SUCCESS;
      this.fetchEvent = EventType.FETCH_KP_WRAPPER_SUCCESS;
      this.updatedEvent = EventType.UPDATE_KP_WRAPPER_SUCCESS;
      // Registration is the last step, so the instance handed to the registry already has every
      // field assigned.
      AssetRegistry.Companion.register(this);
   }

   public static final class Lock {
   }
}
