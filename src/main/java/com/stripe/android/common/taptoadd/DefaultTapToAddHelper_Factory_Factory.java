/*
 * Provides DefaultTapToAddHelper.Factory objects built from six inputs: an Android Context, a set
 * of product usage strings, a payment element callback identifier, an EventReporter, a
 * SavedStateHandle and an EventReporter.Mode. create keeps one provider per input, and get
 * resolves all six on each call and passes them to newInstance, which calls the Factory
 * constructor. Each get therefore yields a new Factory built from the providers' current values.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import java.util.Set;

public final class DefaultTapToAddHelper_Factory_Factory implements Factory<DefaultTapToAddHelper.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Set<String>> productUsageProvider;

  private final Provider<String> paymentElementCallbackIdentifierProvider;

  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<EventReporter.Mode> eventModeProvider;

  private DefaultTapToAddHelper_Factory_Factory(Provider<Context> contextProvider,
      Provider<Set<String>> productUsageProvider,
      Provider<String> paymentElementCallbackIdentifierProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EventReporter.Mode> eventModeProvider) {
    this.contextProvider = contextProvider;
    this.productUsageProvider = productUsageProvider;
    this.paymentElementCallbackIdentifierProvider = paymentElementCallbackIdentifierProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.eventModeProvider = eventModeProvider;
  }

  @Override
  public DefaultTapToAddHelper.Factory get() {
    // Inputs are resolved in constructor order: context, product usage, callback identifier, event
    // reporter, saved state handle, event mode. A failure in any provider aborts the call before
    // the Factory is built.
    return newInstance(contextProvider.get(), productUsageProvider.get(), paymentElementCallbackIdentifierProvider.get(), eventReporterProvider.get(), savedStateHandleProvider.get(), eventModeProvider.get());
  }

  public static DefaultTapToAddHelper_Factory_Factory create(Provider<Context> contextProvider,
      Provider<Set<String>> productUsageProvider,
      Provider<String> paymentElementCallbackIdentifierProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EventReporter.Mode> eventModeProvider) {
    return new DefaultTapToAddHelper_Factory_Factory(contextProvider, productUsageProvider, paymentElementCallbackIdentifierProvider, eventReporterProvider, savedStateHandleProvider, eventModeProvider);
  }

  /**
   * Callers that already hold all six values can build the Factory here directly. newInstance
   * itself does not copy the product usage set; it hands over the reference it received.
   */
  public static DefaultTapToAddHelper.Factory newInstance(Context context,
      Set<String> productUsage, String paymentElementCallbackIdentifier,
      EventReporter eventReporter, SavedStateHandle savedStateHandle, EventReporter.Mode eventMode) {
    return new DefaultTapToAddHelper.Factory(context, productUsage, paymentElementCallbackIdentifier, eventReporter, savedStateHandle, eventMode);
  }
}
