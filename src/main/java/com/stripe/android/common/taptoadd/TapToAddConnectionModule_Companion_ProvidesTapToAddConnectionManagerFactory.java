/*
 * Assembles a TapToAddConnectionManager from nine dependencies: a terminal SDK availability check,
 * a terminal wrapper, an error reporter, a logger, the application context, the payment
 * configuration, a work coroutine context, a setup intent callback retriever and a simulated-mode
 * provider. create stores one provider per dependency, and get resolves them and calls the static
 * provides method. That method delegates to TapToAddConnectionModule.Companion and passes the
 * result through Preconditions2.checkNotNull before returning it. The nine arguments keep the same
 * order in the constructor, create, get and the module call.
 */
package com.stripe.android.common.taptoadd;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.Logger;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import kotlin.coroutines.CoroutineContext;

import holder.PaymentConfigurationHolder;

public final class TapToAddConnectionModule_Companion_ProvidesTapToAddConnectionManagerFactory implements Factory<TapToAddConnectionManager> {
  /**
   * Resolved on every get, so the manager receives whatever availability object this provider
   * returns at that moment.
   */
  private final Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider;

  private final Provider<TerminalWrapper> terminalWrapperProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Context> applicationContextProvider;

  /**
   * Unlike the other eight providers, get does not resolve this one; the provider object itself is
   * passed on as the configuration argument.
   */
  private final Provider<PaymentConfiguration> paymentConfigurationProvider;

  private final Provider<CoroutineContext> workContextProvider;

  private final Provider<CreateCardPresentSetupIntentCallbackRetriever> callbackRetrieverProvider;

  /**
   * A provider like the rest despite the missing suffix. Its get result is the
   * TapToAddIsSimulatedProvider handed to the manager.
   */
  private final Provider<TapToAddIsSimulatedProvider> isSimulatedProvider;

  /**
   * All nine provider types differ, so swapping two arguments in create fails to compile rather
   * than miswiring the manager.
   */
  private TapToAddConnectionModule_Companion_ProvidesTapToAddConnectionManagerFactory(
      Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      Provider<TerminalWrapper> terminalWrapperProvider,
      Provider<ErrorReporter> errorReporterProvider, Provider<Logger> loggerProvider,
      Provider<Context> applicationContextProvider,
      Provider<PaymentConfiguration> paymentConfigurationProvider,
      Provider<CoroutineContext> workContextProvider,
      Provider<CreateCardPresentSetupIntentCallbackRetriever> callbackRetrieverProvider,
      Provider<TapToAddIsSimulatedProvider> isSimulatedProvider) {
    this.isStripeTerminalSdkAvailableProvider = isStripeTerminalSdkAvailableProvider;
    this.terminalWrapperProvider = terminalWrapperProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.loggerProvider = loggerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.paymentConfigurationProvider = paymentConfigurationProvider;
    this.workContextProvider = workContextProvider;
    this.callbackRetrieverProvider = callbackRetrieverProvider;
    this.isSimulatedProvider = isSimulatedProvider;
  }

  @Override
  public TapToAddConnectionManager get() {
    // Eight providers are resolved in parameter order. A provider that throws stops the call
    // before the module is reached.
    return providesTapToAddConnectionManager(isStripeTerminalSdkAvailableProvider.get(), terminalWrapperProvider.get(), errorReporterProvider.get(), loggerProvider.get(), applicationContextProvider.get(), paymentConfigurationProvider, workContextProvider.get(), callbackRetrieverProvider.get(), isSimulatedProvider.get());
  }

  public static TapToAddConnectionModule_Companion_ProvidesTapToAddConnectionManagerFactory create(
      Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      Provider<TerminalWrapper> terminalWrapperProvider,
      Provider<ErrorReporter> errorReporterProvider, Provider<Logger> loggerProvider,
      Provider<Context> applicationContextProvider,
      Provider<PaymentConfiguration> paymentConfigurationProvider,
      Provider<CoroutineContext> workContextProvider,
      Provider<CreateCardPresentSetupIntentCallbackRetriever> callbackRetrieverProvider,
      Provider<TapToAddIsSimulatedProvider> isSimulatedProvider) {
    return new TapToAddConnectionModule_Companion_ProvidesTapToAddConnectionManagerFactory(isStripeTerminalSdkAvailableProvider, terminalWrapperProvider, errorReporterProvider, loggerProvider, applicationContextProvider, paymentConfigurationProvider, workContextProvider, callbackRetrieverProvider, isSimulatedProvider);
  }

  /**
   * Can be called directly with ready values, bypassing providers. The configuration must already
   * be wrapped in a PaymentConfigurationHolder.
   */
  public static TapToAddConnectionManager providesTapToAddConnectionManager(
      IsStripeTerminalSdkAvailable isStripeTerminalSdkAvailable, TerminalWrapper terminalWrapper,
      ErrorReporter errorReporter, Logger logger, Context applicationContext,
      PaymentConfigurationHolder<com.stripe.android.PaymentConfiguration> paymentConfiguration,
      CoroutineContext workContext,
      CreateCardPresentSetupIntentCallbackRetriever callbackRetriever,
      TapToAddIsSimulatedProvider isSimulatedProvider) {
    TapToAddConnectionManager manager = TapToAddConnectionModule.Companion.providesTapToAddConnectionManager(isStripeTerminalSdkAvailable, terminalWrapper, errorReporter, logger, applicationContext, paymentConfiguration, workContext, callbackRetriever, isSimulatedProvider);
    // Checks the module's result before returning it, so a null manager is caught at creation
    // rather than where it is first used.
    Preconditions2.checkNotNull(manager);
    return manager;
  }
}
