/*
 * Lets one View.OnClickListener class serve several screens. The constructor stores a target
 * object and an integer kind. Each click casts the target to the type that kind expects and
 * forwards the clicked view to a static handler on that type.
 */
package com.telrofen.welcome_sdk.ui.results;

import android.view.View;

import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.uploaderror.MotionUploadErrorFragment;
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentFragment;
import com.stripe.android.customersheet.g_2;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;

// Routes a click to one of several handlers, chosen by kind.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Must match the runtime type of target, or the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ResultsActivity.handleViewClick((ResultsActivity) this.target, view);
                return;
            case 1:
                MotionUploadErrorFragment.o((MotionUploadErrorFragment) this.target, view);
                return;
            case 2:
                UserConsentFragment.p((UserConsentFragment) this.target, view);
                return;
            case 3:
                ChallengeFragment.p((ChallengeFragment) this.target, view);
                return;
            // Any kind other than 0 to 3 ends up here, so the target must then be a g_2; the
            // clicked view is not passed on.
            default:
                ((g_2) this.target).invoke();
                return;
        }
    }
}
