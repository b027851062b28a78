package permissions

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetAttachListener(private val sheetBehavior: BottomSheetBehavior<FrameLayout>) : View.OnAttachStateChangeListener {

    /**
     * This method listen for attach state and expand the sheet when it attached
     */
    override fun onViewAttachedToWindow(view: View) {
        //Listening for attach event and at those time expanding bottom sheet with minimal delay
        view.postDelayed({
            // This runs 100 ms after every attach. A re-attached view expands the sheet again,
            // even if it was collapsed meanwhile.
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }, 100)
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
