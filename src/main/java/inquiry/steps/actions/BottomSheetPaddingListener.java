/*
 * On each layout change, sizes the sheet from the header's bottom edge: the same value goes to the
 * behavior's r call, its w field and the scroll view's bottom padding.
 */
package inquiry.steps.actions;

import android.view.View;

import bindings.SheetBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetPaddingListener implements View.OnLayoutChangeListener {
    public final AddressLookupController owner;
    public final BottomSheetBehavior behavior;

    public BottomSheetPaddingListener(AddressLookupController owner, BottomSheetBehavior behavior) {
        this.owner = owner;
        this.behavior = behavior;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom2,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AddressLookupController self = owner;
        int sheetHeight = self.binding.header.getBottom();
        BottomSheetBehavior sheetBehavior = behavior;
        sheetBehavior.r(sheetHeight);
        sheetBehavior.w = sheetHeight;
        SheetBinding sheetState = self.binding;
        View scrollView = sheetState.scrollView;
        int padLeft = scrollView.getPaddingLeft();
        View anchor = sheetState.scrollView;
        int padTop = anchor.getPaddingTop();
        int padRight = anchor.getPaddingRight();
        // Left, top and right padding are read back and reapplied so only the bottom changes; a
        // header bottom of 180 gives bottom padding 180.
        int bottomPadding = sheetHeight;
        scrollView.setPadding(padLeft, padTop, padRight, bottomPadding);
    }
}
