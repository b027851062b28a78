/*
 * Handles a click on a clickable stack by setting the component's f flag and passing the component
 * to the owner's onClickableStackClick callback.
 */
package inquiry.steps.actions;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrador.sdk2.inquiry.steps.ui.components.ClickableStackComponent;

public final class ClickableStackListener implements View.OnClickListener {
    public final ClickableStackComponent stackComponent;
    public final AddressLookupController owner;
    public final ConstraintLayout visibilityView;

    public ClickableStackListener(ClickableStackComponent stackComponent,
                           AddressLookupController owner, ConstraintLayout visibilityView) {
        this.stackComponent = stackComponent;
        this.owner = owner;
        this.visibilityView = visibilityView;
    }

    @Override
    public final void onClick(View view) {
        ClickableStackComponent component = stackComponent;
        component.f = true;
        AddressLookupController target = owner;
        int currentVisibility = visibilityView.getVisibility();
        // The flag is true only when visibilityView is View.VISIBLE (0); INVISIBLE or GONE pass
        // false. Visibility is read at click time, not at construction.
        target.onClickableStackClick.invoke(component, currentVisibility == 0);
    }
}
