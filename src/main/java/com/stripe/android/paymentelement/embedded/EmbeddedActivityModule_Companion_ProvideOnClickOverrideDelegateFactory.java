/*
 * Supplies an OnClickOverrideDelegate that needs no inputs, calling
 * EmbeddedActivityModule.Companion.provideOnClickOverrideDelegate each time get() runs.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;

import com.stripe.android.paymentelement.embedded.form.OnClickOverrideDelegate;

public final class EmbeddedActivityModule_Companion_ProvideOnClickOverrideDelegateFactory implements Factory<OnClickOverrideDelegate> {
  @Override
  public OnClickOverrideDelegate get() {
    return provideOnClickOverrideDelegate();
  }

  /**
   * Returns the instance held by InstanceHolder instead of allocating one; the factory has no
   * fields, so sharing it carries no state between callers.
   */
  public static EmbeddedActivityModule_Companion_ProvideOnClickOverrideDelegateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnClickOverrideDelegate provideOnClickOverrideDelegate() {
    OnClickOverrideDelegate onClickOverrideDelegate = EmbeddedActivityModule.Companion.provideOnClickOverrideDelegate();
    Preconditions2.checkNotNull(onClickOverrideDelegate);
    return onClickOverrideDelegate;
  }

  /**
   * The JVM initializes this holder once, on first access to INSTANCE, so the shared factory is
   * built lazily and only once.
   */
  public static final class InstanceHolder {
    static final EmbeddedActivityModule_Companion_ProvideOnClickOverrideDelegateFactory INSTANCE = new EmbeddedActivityModule_Companion_ProvideOnClickOverrideDelegateFactory();

    private InstanceHolder() {}
  }
}
