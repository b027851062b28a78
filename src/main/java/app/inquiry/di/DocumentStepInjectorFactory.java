/*
 * Hands out a fresh DocumentStepSubcomponentImpl for each fragment, all built over the same
 * InquiryComponent.
 */
package app.inquiry.di;

import com.jalrador.sdk2.inquiry.document.step.DocumentStepFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;

import dagger.android.AndroidInjector;

public final class DocumentStepInjectorFactory implements AndroidInjector.Factory<BaseDaggerFragment> {
    public final InquiryComponent component;

    public DocumentStepInjectorFactory(InquiryComponent component) {
        this.component = component;
    }

    @Override
    public final AndroidInjector create(BaseDaggerFragment fragment) {
        // The cast makes create() throw ClassCastException for any fragment that is not a
        // DocumentStepFragment; the cast instance is not passed on.
        DocumentStepFragment fragmentVar = (DocumentStepFragment) fragment;
        InquiryComponent componentVar = component;
        DocumentStepSubcomponentImpl injector = new DocumentStepSubcomponentImpl(componentVar);
        return injector;
    }
}
