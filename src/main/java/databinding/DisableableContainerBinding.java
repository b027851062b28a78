/*
 * View binding for a layout rooted at a DisableableContainer, keeping the container as root and a
 * FrameLayout child for direct access.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrador.sdk2.inquiry.internal.ui.DisableableContainer;

import androidx.viewbinding.ViewBinding;

public final class DisableableContainerBinding implements ViewBinding {

    public final DisableableContainer container;

    public final FrameLayout frame;

    /**
     * The middle View argument is accepted but not stored, so only the container and frame remain
     * reachable.
     */
    public DisableableContainerBinding(DisableableContainer disableableContainer, View jalraDorInquiryFragmentIcAppPermissionWrapper, FrameLayout frameLayout) {
        this.container = disableableContainer;
        this.frame = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.container;
    }

    
}
