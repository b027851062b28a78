/*
 * Holds three javax.inject providers, for a Context, an IxsafenConfig and a Router, stored
 * unchanged; none of them is called here.
 */
package com.ixsafen.android.sdk.workflow.internal.utils;

import android.content.Context;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.workflow.internal.navigation.Router;
import javax.inject.Provider;

public final class WorkflowIntentLauncher_Factory {
  public final Provider<Context> contextProvider;

  public final Provider<IxsafenConfig> ixsafenConfigProvider;

  public final Provider<Router> routerProvider;

  /**
   * No null check is made; whatever is passed is kept.
   */
  public WorkflowIntentLauncher_Factory(Provider<Context> contextProvider,
      Provider<IxsafenConfig> ixsafenConfigProvider, Provider<Router> routerProvider) {
    this.contextProvider = contextProvider;
    this.ixsafenConfigProvider = ixsafenConfigProvider;
    this.routerProvider = routerProvider;
  }
}
