/*
 * Keeps the padding view's bottom padding in step with the bottom sheet as it slides, reading
 * sizes from the owner's binding on each slide event; state changes are ignored.
 */
package inquiry.steps.actions

import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Moves the bottom padding of the padding view along with the sliding [behavior].
 */
class BottomSheetSlideCallback(
  val owner: AddressLookupController,
  val behavior: BottomSheetBehavior<NestedScrollView>
) : BottomSheetBehavior.BottomSheetCallback() {

  override fun onStateChanged(
    view: View,
    newState: Int
  ) {
  }

  override fun onSlide(
    view: View,
    slideOffset: Float
  ) {
    val totalSheetHeight = owner.binding.sheet.height
    // Offset 0 gives the peek height and 1 the full sheet height, e.g. sheet 800, peek 200, offset
    // 0.5 gives padding 500.
    val slideDistance = slideOffset * (totalSheetHeight - behavior.peekHeight)
    val paddingView = owner.binding.paddingView
    paddingView.setPadding(
      paddingView.paddingLeft,
      owner.binding.paddingView.paddingTop,
      owner.binding.paddingView.paddingRight,
      behavior.peekHeight + slideDistance.toInt()
    )
  }
}
