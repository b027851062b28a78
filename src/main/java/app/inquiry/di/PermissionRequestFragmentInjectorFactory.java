/*
 * Hands out a PermissionRequestFragmentInjector bound to the shared InquiryComponent for each
 * PermissionRequestFragment. The fragment argument only serves to check its type.
 */
package app.inquiry.di;

import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestFragment;
import com.jalrador.sdk2.inquiry.shared.di.BaseDaggerFragment;

public final class PermissionRequestFragmentInjectorFactory implements dagger.android.a_2.a_3 {
    public final InquiryComponent component;

    public PermissionRequestFragmentInjectorFactory(InquiryComponent inquiryComponent) {
        this.component = inquiryComponent;
    }

    @Override // dagger.android.a_2.a_3
    public final dagger.android.a_2 a(BaseDaggerFragment baseDaggerFragment) {
        // The cast rejects any other fragment type.
        PermissionRequestFragment permissionRequestFragment = (PermissionRequestFragment) baseDaggerFragment;
        // Each call builds a new injector, which also rebuilds the launcher factory and the whole
        // dependency chain.
        return new PermissionRequestFragmentInjector(this.component);
    }
}
