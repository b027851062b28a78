/*
 * Returns a new WorkflowStepSubcomponentImpl from app.core over the shared InquiryComponent for
 * each fragment given to create().
 */
package app.inquiry.di;

import app.core.WorkflowStepSubcomponentImpl;

import com.jalrador.sdk2.inquiry.internal.workflow.WorkflowStepFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;

import dagger.android.AndroidInjector;

public final class WorkflowStepInjectorFactory implements AndroidInjector.Factory<BaseDaggerFragment> {
    public final InquiryComponent component;
    public WorkflowStepInjectorFactory(InquiryComponent component) {
        this.component = component;
    }
    @Override
    public final AndroidInjector create(BaseDaggerFragment fragment) {
        // Any fragment that is not a WorkflowStepFragment makes create() throw ClassCastException;
        // the cast result is not passed on.
        WorkflowStepFragment fragmentVar = (WorkflowStepFragment) fragment;
        InquiryComponent componentVar = component;
        WorkflowStepSubcomponentImpl injector = new WorkflowStepSubcomponentImpl(componentVar);
        return injector;
    }
}
