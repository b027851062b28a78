package com.stripe.android.common.taptoadd;

import app.di2.Factory;
import app.di2.Provider2;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import java.util.Set;

/**
 * Builds DefaultTapToAddHelper.Factory from six dependencies. Each get call resolves every
 * provider again. The context, product usage set, callback identifier, reporter, saved state
 * handle and event mode are therefore read at that moment, not at create time.
 */
public final class DefaultTapToAddHelper_Factory_Factory implements Factory<DefaultTapToAddHelper.Factory> {
  private final Provider2<Context> contextProvider;

  private final Provider2<Set<String>> productUsageProvider;

  private final Provider2<String> paymentElementCallbackIdentifierProvider;

  private final Provider2<EventReporter> eventReporterProvider;

  private final Provider2<SavedStateHandle> savedStateHandleProvider;

  private final Provider2<EventReporter.Mode> eventModeProvider;

  private DefaultTapToAddHelper_Factory_Factory(Provider2<Context> contextProvider,
      Provider2<Set<String>> productUsageProvider,
      Provider2<String> paymentElementCallbackIdentifierProvider,
      Provider2<EventReporter> eventReporterProvider,
      Provider2<SavedStateHandle> savedStateHandleProvider,
      Provider2<EventReporter.Mode> eventModeProvider) {
    this.contextProvider = contextProvider;
    this.productUsageProvider = productUsageProvider;
    this.paymentElementCallbackIdentifierProvider = paymentElementCallbackIdentifierProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.eventModeProvider = eventModeProvider;
  }

  @Override
  public DefaultTapToAddHelper.Factory get() {
    return newInstance(contextProvider.get(), productUsageProvider.get(), paymentElementCallbackIdentifierProvider.get(), eventReporterProvider.get(), savedStateHandleProvider.get(), eventModeProvider.get());
  }

  public static DefaultTapToAddHelper_Factory_Factory create(Provider2<Context> contextProvider,
      Provider2<Set<String>> productUsageProvider,
      Provider2<String> paymentElementCallbackIdentifierProvider,
      Provider2<EventReporter> eventReporterProvider,
      Provider2<SavedStateHandle> savedStateHandleProvider,
      Provider2<EventReporter.Mode> eventModeProvider) {
    return new DefaultTapToAddHelper_Factory_Factory(contextProvider, productUsageProvider, paymentElementCallbackIdentifierProvider, eventReporterProvider, savedStateHandleProvider, eventModeProvider);
  }

  /**
   * Parameter order matches the DefaultTapToAddHelper.Factory constructor. productUsage is a
   * Set<String> and the identifier is a plain String, so swapping them fails to compile.
   */
  public static DefaultTapToAddHelper.Factory newInstance(Context context,
      Set<String> productUsage, String paymentElementCallbackIdentifier,
      EventReporter eventReporter, SavedStateHandle savedStateHandle, EventReporter.Mode eventMode) {
    return new DefaultTapToAddHelper.Factory(context, productUsage, paymentElementCallbackIdentifier, eventReporter, savedStateHandle, eventMode);
  }
}
