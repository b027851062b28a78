/*
 * On each layout change, places the sheet relative to where the content view sits inside the sheet
 * container and keeps the scroll view's bottom padding in step. It reads a derived value from the
 * behavior (-1 when q is set, else p) before and after calling r, and only touches padding when
 * that value changed.
 */
package inquiry.steps.actions;

import android.graphics.Rect;
import android.view.View;

import bindings.SheetBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetLayoutListener implements View.OnLayoutChangeListener {
    public final AddressLookupController owner;
    public final View contentView;
    public final BottomSheetBehavior behavior;

    public BottomSheetLayoutListener(AddressLookupController owner, View contentView,
                              BottomSheetBehavior behavior) {
        this.owner = owner;
        this.contentView = contentView;
        this.behavior = behavior;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom2,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AddressLookupController self = owner;
        int sheetHeight = self.binding.header.getBottom();
        Rect rect = new Rect();
        View content = contentView;
        // The drawing rect starts in the content's own coordinates; offsetDescendantRectToMyCoords
        // turns it into sheetContainer coordinates, so rect.top is the content's top edge in the
        // container. The content must be a descendant of sheetContainer or the call throws
        // IllegalArgumentException.
        content.getDrawingRect(rect);
        SheetBinding sheetState = self.binding;
        sheetState.sheetContainer.offsetDescendantRectToMyCoords(content, rect);
        BottomSheetBehavior sheetBehavior = behavior;
        boolean isHidden = sheetBehavior.q;
        int oldPeek = isHidden ? -1 : sheetBehavior.p;
        sheetBehavior.r(rect.top);
        boolean isHidden2 = sheetBehavior.q;
        int newPeek = isHidden2 ? -1 : sheetBehavior.p;
        // For example, 200 before and 320 after sets bottom padding to 320; equal values leave
        // padding untouched.
        if (oldPeek != newPeek) {
            View scrollView = sheetState.scrollView;
            int padLeft = scrollView.getPaddingLeft();
            int padTop = scrollView.getPaddingTop();
            int padRight = scrollView.getPaddingRight();
            int padBottom = !sheetBehavior.q ? sheetBehavior.p : -1;
            scrollView.setPadding(padLeft, padTop, padRight, padBottom);
        }
        // w takes the header's bottom on every pass, whether or not padding changed.
        sheetBehavior.w = sheetHeight;
    }
}
