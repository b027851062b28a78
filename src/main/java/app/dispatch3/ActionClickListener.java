/*
 * Routes a single click handler to one of several screen actions, chosen by the integer kind fixed
 * at construction, so one listener class serves many views, each built with its own target.
 * onClick casts target to the type its kind expects, so a kind and target that do not match fail
 * with ClassCastException only when the view is clicked. Kinds 0, 1 and 5 and the default hand off
 * to a stored callback, a static helper or a dialog. Kinds 2, 3 and 4 pop a fragment back stack.
 */
package app.dispatch3;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telrofen.welcome_sdk.ui.camera.review_photo.ReviewPhotoActivity;
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons;

import io.primer.android.analytics.data.models.AnalyticsAction;
import io.primer.android.analytics.data.models.ObjectId;
import io.primer.android.analytics.data.models.ObjectType;
import io.primer.android.analytics.domain.models.UIAnalyticsParams;
import io.primer.android.ui.fragments.CardFormFragment;
import io.primer.android.ui.fragments.klarna.KlarnaPaymentCategorySelectionFragment;
import io.primer.android.ui.fragments.stripe.ach.StripeAchUserDetailsCollectionFragment;
import io.bratavo.voi.util.VoiAlertDialog;

import app.connection.ActionHolder;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        // Any kind outside 0 to 5, including negative values, falls to the default branch and
        // treats target as a VoiAlertDialog.
        switch (kind) { 
            case 0:
                ((ActionHolder.Item) target).action.invoke();
                return;
            case 1:
                ReviewPhotoActivity.F((ReviewPhotoActivity) target, view);
                return;
            case 2:
                CardFormFragment.Companion companion = CardFormFragment.Companion;
                CardFormFragment fragment = (CardFormFragment) target;
                // Records a back-button click before the form is left; the null and the trailing
                // integer are passed through as given.
                fragment.T().b(
                        new UIAnalyticsParams(
                                AnalyticsAction.CLICK,
                                ObjectType.BUTTON,
                                fragment.d0().b(),
                                ObjectId.BACK,
                                null,
                                16
                        )
                );
                // popBackStack on the parent manager only enqueues the pop, so the value reset
                // below runs before the form actually leaves the stack.
                fragment.getParentFragmentManager().popBackStack();
                fragment.T().T.setValue(null);
                return;
            case 3:
                ((KlarnaPaymentCategorySelectionFragment) target).getParentFragmentManager().popBackStack();
                return;
            case 4:
                StripeAchUserDetailsCollectionFragment.Companion companion2 = StripeAchUserDetailsCollectionFragment.Companion;
                Fragment parentFragment = ((StripeAchUserDetailsCollectionFragment) target).getParentFragment();
                // This kind pops through the parent fragment's child manager; with no parent
                // fragment the click does nothing.
                if (parentFragment != null) {
                    FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        childFragmentManager.popBackStack();
                    }
                }
                return;
            case 5:
                ConfirmationStepButtons.a((ConfirmationStepButtons) target, view);
                return;
            default:
                VoiAlertDialog dialog = (VoiAlertDialog) target;
                // The dialog's callback runs before dismiss, so it executes while the dialog is
                // still showing.
                dialog.onButtonClick.invoke();
                dialog.dismiss();
                return;
        }

    }
}
