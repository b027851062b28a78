/*
 * Defers each focus change by posting a kind-0 DispatchRunnable to the layout, so the shared Ref
 * is read when the post runs, not when focus changes.
 */
package app.inquiry.style

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

class LayoutFocusListener(
  private val layout: TextInputLayout,
  private val callbackRef: Ref.ObjectRef<((Boolean) -> Unit)?>
) : View.OnFocusChangeListener {
  override fun onFocusChange(
    v: View?,
    hasFocus: Boolean
  ) {
    layout.post(
      DispatchRunnable(
        kind = 0,
        focused = hasFocus,
        target = callbackRef
      )
    )
  }
}
