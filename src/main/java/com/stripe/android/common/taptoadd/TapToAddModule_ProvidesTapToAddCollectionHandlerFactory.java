package com.stripe.android.common.taptoadd;

import Fe.q_2;

import Yl.d_2;
import Yl.h_2;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.utils.UserFacingLogger;
import com.stripe.android.networking.StripeRepository;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.stripeterminal.external.models.TapToPayUxConfiguration;

/**
 * Wires ten dependencies into TapToAddModule.providesTapToAddCollectionHandler. The
 * companion-based factories need no module, but this one keeps a module instance and uses it on
 * every get().
 */
public final class TapToAddModule_ProvidesTapToAddCollectionHandlerFactory implements d_2<TapToAddCollectionHandler> {
  private final TapToAddModule module;

  private final h_2<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider;

  private final h_2<TapToAddConnectionManager> connectionManagerProvider;

  private final h_2<StripeRepository> stripeRepositoryProvider;

  private final h_2<PaymentConfiguration> paymentConfigurationProvider;

  private final h_2<TerminalWrapper> terminalWrapperProvider;

  private final h_2<TapToPayUxConfiguration> tapToPayUxConfigurationProvider;

  private final h_2<UserFacingLogger> userFacingLoggerProvider;

  private final h_2<ErrorReporter> errorReporterProvider;

  private final h_2<CreateCardPresentSetupIntentCallbackRetriever> createCardPresentSetupIntentCallbackRetrieverProvider;

  /**
   * Private, so instances come only from create(). Each dependency is held as a provider and
   * resolved only inside get().
   */
  private TapToAddModule_ProvidesTapToAddCollectionHandlerFactory(TapToAddModule module,
      h_2<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      h_2<TapToAddConnectionManager> connectionManagerProvider,
      h_2<StripeRepository> stripeRepositoryProvider,
      h_2<PaymentConfiguration> paymentConfigurationProvider,
      h_2<TerminalWrapper> terminalWrapperProvider,
      h_2<TapToPayUxConfiguration> tapToPayUxConfigurationProvider,
      h_2<UserFacingLogger> userFacingLoggerProvider,
      h_2<ErrorReporter> errorReporterProvider,
      h_2<CreateCardPresentSetupIntentCallbackRetriever> createCardPresentSetupIntentCallbackRetrieverProvider) {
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

  /**
   * Java evaluates arguments left to right, so the ten providers are queried in this fixed order
   * before the module is called. If one provider throws, the providers after it are never asked.
   */
  @Override
  public TapToAddCollectionHandler get() {
    return providesTapToAddCollectionHandler(module, isStripeTerminalSdkAvailableProvider.get(), connectionManagerProvider.get(), stripeRepositoryProvider.get(), paymentConfigurationProvider.get(), terminalWrapperProvider.get(), tapToPayUxConfigurationProvider.get(), userFacingLoggerProvider.get(), errorReporterProvider.get(), createCardPresentSetupIntentCallbackRetrieverProvider.get());
  }

  public static TapToAddModule_ProvidesTapToAddCollectionHandlerFactory create(TapToAddModule module,
      h_2<IsStripeTerminalSdkAvailable> isStripeTerminalSdkAvailableProvider,
      h_2<TapToAddConnectionManager> connectionManagerProvider,
      h_2<StripeRepository> stripeRepositoryProvider,
      h_2<PaymentConfiguration> paymentConfigurationProvider,
      h_2<TerminalWrapper> terminalWrapperProvider,
      h_2<TapToPayUxConfiguration> tapToPayUxConfigurationProvider,
      h_2<UserFacingLogger> userFacingLoggerProvider,
      h_2<ErrorReporter> errorReporterProvider,
      h_2<CreateCardPresentSetupIntentCallbackRetriever> createCardPresentSetupIntentCallbackRetrieverProvider) {
    return new TapToAddModule_ProvidesTapToAddCollectionHandlerFactory(module, isStripeTerminalSdkAvailableProvider, connectionManagerProvider, stripeRepositoryProvider, paymentConfigurationProvider, terminalWrapperProvider, tapToPayUxConfigurationProvider, userFacingLoggerProvider, errorReporterProvider, createCardPresentSetupIntentCallbackRetrieverProvider);
  }

  /**
   * The arguments are positional, so their order here must match the module method's parameter
   * list. The module result passes through q_2.p before it is returned.
   */
  public static TapToAddCollectionHandler providesTapToAddCollectionHandler(TapToAddModule instance,
      IsStripeTerminalSdkAvailable isStripeTerminalSdkAvailable,
      TapToAddConnectionManager connectionManager, StripeRepository stripeRepository,
      PaymentConfiguration paymentConfiguration, TerminalWrapper terminalWrapper,
      TapToPayUxConfiguration tapToPayUxConfiguration, UserFacingLogger userFacingLogger,
      ErrorReporter errorReporter,
      CreateCardPresentSetupIntentCallbackRetriever createCardPresentSetupIntentCallbackRetriever) {
    TapToAddCollectionHandler handler = instance.providesTapToAddCollectionHandler(isStripeTerminalSdkAvailable, connectionManager, stripeRepository, paymentConfiguration, terminalWrapper, tapToPayUxConfiguration, userFacingLogger, errorReporter, createCardPresentSetupIntentCallbackRetriever);
    q_2.p(handler);
    return handler;
  }
}
