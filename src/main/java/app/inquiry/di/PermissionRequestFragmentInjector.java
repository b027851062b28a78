/*
 * Injects a PermissionRequestFragment from the shared InquiryComponent. The constructor first
 * builds an ActivityLauncherFactory and stores it in a field, then feeds it into the dependency
 * chain that ends in stepProvider. a() sets the fragment's injector and the prebuilt step object.
 * The launcher factory and the chain are built once per injector, so all fragments injected
 * through the same instance share them.
 */
package app.inquiry.di;

import app.camera5.CameraProviderHolder;
import app.di2.InstanceFactory;
import capture.flow.PermissionsFactory;
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;
import permissionflow.PermissionRequestDependencies;
import permissionflow.PermissionRequestDependencyFactory;
import permissions.ActivityLauncherFactory;
import permissions.LauncherFactory;

public final class PermissionRequestFragmentInjector implements dagger.android.a_2 {
    public final InquiryComponent component;
    public final InstanceFactory stepProvider;
    public final ActivityLauncherFactory permissionLauncherProvider;

    public PermissionRequestFragmentInjector(InquiryComponent inquiryComponent) {
        this.component = inquiryComponent;
        // This must be assigned before stepProvider below, because building
        // PermissionRequestDependencies reads this field.
        this.permissionLauncherProvider = new ActivityLauncherFactory(inquiryComponent.contextModule, inquiryComponent.singlePermissionLauncher, inquiryComponent.trackingEventsLoggerProvider);
        this.stepProvider = InstanceFactory.of(new com.jalrador.sdk2.inquiry.permissions.permissionRequest.c_2(new CameraProviderHolder(InstanceFactory.of(new PermissionRequestDependencyFactory(new PermissionRequestDependencies(inquiryComponent.contextModule, this.permissionLauncherProvider, InstanceFactory.of(new LauncherFactory(new PermissionsFactory(inquiryComponent.activityLauncherProvider, inquiryComponent.contextModule))), inquiryComponent.trackingEventsLoggerProvider, inquiryComponent.stepStateModule))))));
    }

    @Override // dagger.android.a_2
    public final void a(BaseDaggerFragment baseDaggerFragment) {
        PermissionRequestFragment permissionRequestFragment = (PermissionRequestFragment) baseDaggerFragment;
        permissionRequestFragment.Z = this.component.fragmentInjector();
        // Only two fields are set here, and neither one calls a provider at injection time.
        permissionRequestFragment.h0 = (com.jalrador.sdk2.inquiry.permissions.permissionRequest.b_2.a_2) this.stepProvider.instance;
    }
}
