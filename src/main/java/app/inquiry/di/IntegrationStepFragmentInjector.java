/*
 * Injects an IntegrationStepFragment. The constructor builds a chain of factories once from the
 * shared InquiryComponent's providers and keeps the result in stepProvider. a() then copies that
 * prebuilt object and some component-wide values into the fragment's fields. Because stepProvider
 * is read from the same field each time, every fragment injected through one injector instance
 * gets the same built object.
 */
package app.inquiry.di;

import app.di2.InstanceFactory;
import app.integration.IntegrationStepDependencies;
import app.wiring.IntegrationBrowserFactory;
import app.wiring.LauncherBinding;
import com.jalrador.sdk2.inquiry.integration.fragment.IntegrationStepFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;

public final class IntegrationStepFragmentInjector implements dagger.android.a_2 {
    public final InquiryComponent component;
    public final InstanceFactory stepProvider;

    public IntegrationStepFragmentInjector(InquiryComponent inquiryComponent) {
        this.component = inquiryComponent;
        // This runs eagerly when the injector is created. The browser factory gets its own
        // LauncherBinding over the component's context module and file-picker launcher provider.
        this.stepProvider = InstanceFactory.of(new com.jalrador.sdk2.inquiry.integration.fragment.e_2(new com.jalrador.sdk2.inquiry.integration.fragment.d_2(InstanceFactory.of(new com.jalrador.sdk2.inquiry.integration.fragment.b_2(new IntegrationStepDependencies(inquiryComponent.contextModule, inquiryComponent.cameraProvider, InstanceFactory.of(new IntegrationBrowserFactory(new LauncherBinding(inquiryComponent.contextModule, inquiryComponent.filePickerLauncherProvider))), inquiryComponent.trackingEventsLoggerProvider, inquiryComponent.stepStateModule))))));
    }

    @Override // dagger.android.a_2
    public final void a(BaseDaggerFragment baseDaggerFragment) {
        // The cast throws ClassCastException if any other fragment type is passed in.
        IntegrationStepFragment integrationStepFragment = (IntegrationStepFragment) baseDaggerFragment;
        integrationStepFragment.Z = this.component.fragmentInjector();
        integrationStepFragment.a0 = (com.jalrador.sdk2.inquiry.integration.fragment.c_2.a_2) this.stepProvider.instance;
        // permissionProvider.get() is called at injection time, so the fragment receives whatever
        // the provider returns at that moment.
        integrationStepFragment.h0 = this.component.permissionProvider.get();
    }
}
