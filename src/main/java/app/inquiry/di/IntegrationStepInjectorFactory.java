/*
 * Creates injectors for IntegrationStepFragment: create ignores the fragment it is given and, on
 * every call, returns a new IntegrationStepFragmentInjector built on the held component.
 */
package app.inquiry.di;

import com.jalrador.sdk2.inquiry.integration.fragment.IntegrationStepFragment;

import dagger.android.AndroidInjector;

public final class IntegrationStepInjectorFactory implements AndroidInjector.Factory<IntegrationStepFragment> {
  public final InquiryComponent component;

  public IntegrationStepInjectorFactory(InquiryComponent component) {
    this.component = component;
  }

  @Override
  public final AndroidInjector<IntegrationStepFragment> create(IntegrationStepFragment instance) {
    return new IntegrationStepFragmentInjector(component);
  }
}
