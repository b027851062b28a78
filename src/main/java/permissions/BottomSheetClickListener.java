/*
 * Click listener that passes 5 to the s method of the bottom sheet behavior it holds, whatever
 * action it was built with.
 */
package permissions;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final int action;
    public final BottomSheetBehavior behavior;

    public BottomSheetClickListener(BottomSheetBehavior behavior, int action) {
        this.action = action;
        this.behavior = behavior;
    }

    @Override
    public void onClick(View v) {
        // Action 0 and every other value take the same call.
        switch(action) {
            case 0 -> behavior.s(5);
            default -> behavior.s(5);
        }
    }
}
