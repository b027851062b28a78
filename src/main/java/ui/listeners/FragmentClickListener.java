/*
 * Handles clicks by mode. Modes 0 and 1 both hide a BottomSheetBehavior target. Any other mode
 * calls KeyboardUtilsKt.a on the clicked view and then resets a BancontactCardFragment target.
 */
package ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.primer.android.ui.fragments.bancontact.BancontactCardFragment;
import io.primer.android.utils.KeyboardUtilsKt;

public final class FragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public FragmentClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ((BottomSheetBehavior) target).setState(5);
                return;
            case 1:
                ((BottomSheetBehavior) target).setState(5);
                return;
            default:
                BancontactCardFragment.Companion companion = BancontactCardFragment.Companion;
                KeyboardUtilsKt.a(view);
                BancontactCardFragment bancontactCardFragment = (BancontactCardFragment) target;
                // p0 is cleared before Y() runs, so Y() sees it as null.
                bancontactCardFragment.p0 = null;
                bancontactCardFragment.Y();
                return;
        }
    }
}
