/*
 * Posted work that, for kind 0, calls the Ref-held callback with the focus flag if one is set; any
 * other kind hands the flag to ActivityHandler.a.
 */
package app.inquiry.style

import com.adjust.sdk.ActivityHandler
import kotlin.jvm.internal.Ref

class DispatchRunnable(
  private val kind: Int,
  private val focused: Boolean,
  private val target: Any
) : Runnable {

  override fun run() {
    when (kind) {
      0 -> {
        val ref = target as Ref.ObjectRef<((Boolean) -> Unit)?>
        ref.element?.invoke(focused)
      }

      else -> {
        val kit = target as com.adjust.sdk.ActivityHandler
        ActivityHandler.a(kit, focused)
      }
    }
  }
}
