/*
 * Builds the TapToAddCollectionHandler binding from a TapToAddModule instance and nine dependency
 * providers. create() only stores the module and the providers and resolves none of them. Each
 * get() then resolves all nine and forwards them, with the module, to the static
 * providesTapToAddCollectionHandler. That method calls the module's instance method and passes the
 * handler through q_2.p before returning it. Callers that already hold every dependency can call
 * the static method directly and skip both the providers and the factory object.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.utils.UserFacingLogger;
import com.stripe.android.networking.StripeRepository;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.stripeterminal.external.models.TapToPayUxConfiguration;

public final class TapToAddModule_ProvidesTapToAddCollectionHandlerFactory implements Factory<TapToAddCollectionHandler> {
  /**
   * Held directly rather than behind a Provider because the handler is produced by calling an
   * instance method on this module object.
   */
  private final TapToAddModule module;

  /**
   * This field and the eight Provider fields below it are stored exactly as given to create().
   * None is resolved until get(), so building this factory never forces any dependency to be
   * created, and the terminal SDK check is not made early.
   */
  private final Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider;

  private final Provider<TapToAddConnectionManager> connectionManagerProvider;

  private final Provider<StripeRepository> stripeRepositoryProvider;

  private final Provider<PaymentConfiguration> paymentConfigurationProvider;

  /**
   * The same TerminalWrapper binding that the connection module factory supplies, reached here
   * only through its provider.
   */
  private final Provider<TerminalWrapper> terminalWrapperProvider;

  private final Provider<TapToPayUxConfiguration> tapToPayUxConfigurationProvider;

  private final Provider<UserFacingLogger> userFacingLoggerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Last of the nine inputs and the last argument in both get() and the module call, so adding a
   * dependency means keeping all three lists in the same order.
   */
  private final Provider<CreateCardPresentSetupIntentCallbackRetriever> createCardPresentSetupIntentCallbackRetrieverProvider;

  private TapToAddModule_ProvidesTapToAddCollectionHandlerFactory(TapToAddModule module,
      Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      Provider<TapToAddConnectionManager> connectionManagerProvider,
      Provider<StripeRepository> stripeRepositoryProvider,
      Provider<PaymentConfiguration> paymentConfigurationProvider,
      Provider<TerminalWrapper> terminalWrapperProvider,
      Provider<TapToPayUxConfiguration> tapToPayUxConfigurationProvider,
      Provider<UserFacingLogger> userFacingLoggerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<CreateCardPresentSetupIntentCallbackRetriever> createCardPresentSetupIntentCallbackRetrieverProvider) {
    // Plain assignments with no null checks; a null provider only fails later, when get() calls
    // it.
    this.module = module;
    this.isStripeTerminalSdkAvailableProvider = isStripeTerminalSdkAvailableProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.stripeRepositoryProvider = stripeRepositoryProvider;
    this.paymentConfigurationProvider = paymentConfigurationProvider;
    this.terminalWrapperProvider = terminalWrapperProvider;
    this.tapToPayUxConfigurationProvider = tapToPayUxConfigurationProvider;
    this.userFacingLoggerProvider = userFacingLoggerProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.createCardPresentSetupIntentCallbackRetrieverProvider = createCardPresentSetupIntentCallbackRetrieverProvider;
  }

  @Override
  public TapToAddCollectionHandler get() {
    // Java evaluates arguments left to right, so the providers are resolved in field order, from
    // the SDK-availability provider to the callback-retriever provider. If one of them throws, the
    // ones after it are never asked and no handler is built. Each call resolves all nine again and
    // calls the module again, so this class returns no cached handler.
    return providesTapToAddCollectionHandler(module, isStripeTerminalSdkAvailableProvider.get(), connectionManagerProvider.get(), stripeRepositoryProvider.get(), paymentConfigurationProvider.get(), terminalWrapperProvider.get(), tapToPayUxConfigurationProvider.get(), userFacingLoggerProvider.get(), errorReporterProvider.get(), createCardPresentSetupIntentCallbackRetrieverProvider.get());
  }

  /**
   * The only way to get a factory, because the constructor is private. It wraps the arguments as
   * they are, without resolving or validating them.
   */
  public static TapToAddModule_ProvidesTapToAddCollectionHandlerFactory create(TapToAddModule module,
      Provider<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      Provider<TapToAddConnectionManager> connectionManagerProvider,
      Provider<StripeRepository> stripeRepositoryProvider,
      Provider<PaymentConfiguration> paymentConfigurationProvider,
      Provider<TerminalWrapper> terminalWrapperProvider,
      Provider<TapToPayUxConfiguration> tapToPayUxConfigurationProvider,
      Provider<UserFacingLogger> userFacingLoggerProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<CreateCardPresentSetupIntentCallbackRetriever> createCardPresentSetupIntentCallbackRetrieverProvider) {
    return new TapToAddModule_ProvidesTapToAddCollectionHandlerFactory(module, isStripeTerminalSdkAvailableProvider, connectionManagerProvider, stripeRepositoryProvider, paymentConfigurationProvider, terminalWrapperProvider, tapToPayUxConfigurationProvider, userFacingLoggerProvider, errorReporterProvider, createCardPresentSetupIntentCallbackRetrieverProvider);
  }

  /**
   * The parameter order is the get() argument order with the module first as the receiver. Code
   * that calls this directly must match that order, because the module's method takes the same
   * nine values in the same sequence.
   */
  public static TapToAddCollectionHandler providesTapToAddCollectionHandler(TapToAddModule instance,
      IsStripeTerminalSdkAvailable isStripeTerminalSdkAvailable,
      TapToAddConnectionManager connectionManager, StripeRepository stripeRepository,
      PaymentConfiguration paymentConfiguration, TerminalWrapper terminalWrapper,
      TapToPayUxConfiguration tapToPayUxConfiguration, UserFacingLogger userFacingLogger,
      ErrorReporter errorReporter,
      CreateCardPresentSetupIntentCallbackRetriever createCardPresentSetupIntentCallbackRetriever) {
    TapToAddCollectionHandler handler = instance.providesTapToAddCollectionHandler(isStripeTerminalSdkAvailable, connectionManager, stripeRepository, paymentConfiguration, terminalWrapper, tapToPayUxConfiguration, userFacingLogger, errorReporter, createCardPresentSetupIntentCallbackRetriever);
    // The module's result is not returned directly: it goes through q_2.p first, like the other
    // module-backed factories in this package apart from the analytic-callback and primitive ones.
    q_2.p(handler);
    return handler;
  }
}
