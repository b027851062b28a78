/*
 * Returns a new GovernmentIdStepInjector over the shared InquiryComponent for each fragment passed
 * to create().
 */
package app.inquiry.di;

import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;

import dagger.android.AndroidInjector;

public final class GovernmentIdStepInjectorFactory implements AndroidInjector.Factory<BaseDaggerFragment> {
    public final InquiryComponent component;
    public GovernmentIdStepInjectorFactory(InquiryComponent component) {
        this.component = component;
    }
    @Override
    public final AndroidInjector create(BaseDaggerFragment fragment) {
        // The cast rejects any fragment that is not a GovernmentIdStepFragment with a
        // ClassCastException; the cast value is not used further.
        GovernmentIdStepFragment fragmentVar = (GovernmentIdStepFragment) fragment;
        InquiryComponent componentVar = component;
        GovernmentIdStepInjector injector = new GovernmentIdStepInjector(componentVar);
        return injector;
    }
}
