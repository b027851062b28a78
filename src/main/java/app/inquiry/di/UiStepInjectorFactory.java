/*
 * Returns a new UiStepSubcomponentImpl over the shared InquiryComponent for each UiStepFragment,
 * so each injection gets its own factory chain. Fragments of other types fail the cast with
 * ClassCastException.
 */
package app.inquiry.di;

import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;
import com.jalrador.sdk2.inquiry.ui.uiStep.UiStepFragment;

import dagger.android.AndroidInjector;

public final class UiStepInjectorFactory implements AndroidInjector.Factory<BaseDaggerFragment> {
    public final InquiryComponent component;
    public UiStepInjectorFactory(InquiryComponent component) {
        this.component = component;
    }
    @Override
    public final AndroidInjector create(BaseDaggerFragment fragment) {
        UiStepFragment fragmentVar = (UiStepFragment) fragment;
        InquiryComponent componentVar = component;
        UiStepSubcomponentImpl injector = new UiStepSubcomponentImpl(componentVar);
        return injector;
    }
}
