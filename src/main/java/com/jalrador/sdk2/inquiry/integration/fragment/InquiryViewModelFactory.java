/*
 * Creates an InquiryHost for a step by reading the context, feature flags, wiring module, event
 * logger and coroutine scope from the feature's providers. The providers are asked on every create
 * call, and the factory itself caches nothing, so each host gets whatever the providers return at
 * that moment.
 */
package com.jalrador.sdk2.inquiry.integration.fragment;

import feature.BaseFeature;
import app.wiring.Step;
import wiring.Wiring;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import flags.FeatureFlags;

import kotlinx.coroutines.CoroutineScope;

public final class InquiryViewModelFactory implements InquiryHost.Factory{
  public final BaseFeature feature;

  public InquiryViewModelFactory(BaseFeature feature) {
    this.feature = feature;
  }

  @Override
  public final InquiryHost create(Step.StepKey stepKey, SavedStateHandle savedStateHandle) {
    BaseFeature feature = this.feature;
    // The context, module and scope arrive untyped and are cast, so a provider of the wrong type
    // fails here with ClassCastException.
    Context context = (Context) feature.contextProvider.get();
    FeatureFlags flagManager = feature.flagsProvider.get();
    Wiring.WiringModule module = (Wiring.WiringModule) feature.moduleProvider.a;
    TrackingEventsLogger loggerV2 = feature.loggerProvider.get();
    CoroutineScope scope = (CoroutineScope) feature.scopeProvider.get();
    return new InquiryHost(
        stepKey,
        savedStateHandle,
        context,
        flagManager,
        module,
        loggerV2,
        scope);
  }
}
