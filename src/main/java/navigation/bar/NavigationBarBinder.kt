/*
 * Configures a navigation bar's padding, state and title, then connects system back presses to the
 * go-back or cancel action. Title styling applies only margin and justification. Back-press
 * interception state lives in view tags on backPressHandler. One callback is created on the first
 * intercepting bind and registered as an attach-state listener and with the dispatcher of the
 * enclosing owner and lifecycle. Later binds re-enable it and point it at new actions, or disable
 * it when interception is off.
 */
package navigation.bar

import Av.c0_2
import Av.g_2
import B3.b_2
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import app.inquiry.style.OptionUpdateAction
import app.inquiry.style.TextStyler
import backpress.BackPressCallback
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar
import flags.Flags

fun bind(
  state: Flags,
  onGoBack: (() -> Unit)?,
  onCancel: (() -> Unit)?,
  onSave: (() -> Unit)? = {},
  navigationBar: Pi2NavigationBar,
  backPressHandler: View,
  preferredPadding: Rect? = null,
  title: String? = null,
  titleStyle: TextBasedComponentStyle? = null
) {
  if (preferredPadding != null) {
    navigationBar.setPreferredPadding(preferredPadding)
  }
  navigationBar.setState(state, onGoBack, onCancel, onSave)
  navigationBar.setTitle(title)
  titleStyle?.let {
    // The colors are captured before styling and reapplied afterwards, so styling never changes
    // the title's text color.
    val initialTextColors: ColorStateList = navigationBar.navBarTitleView.textColors
    TextStyler.applyStyle(
      navigationBar.navBarTitleView,
      titleStyle,
      setOf(
        OptionUpdateAction.Margin,
        OptionUpdateAction.Justification
      )
    )
    navigationBar.navBarTitleView.setTextColor(initialTextColors)
  }

  // Go-back takes precedence over cancel; if neither is set, a back press does nothing.
  val onBackPressed: () -> Unit = {
    if (onGoBack != null) onGoBack() else onCancel?.invoke()
  }
  // Stores a fresh marker object under this key on every bind.
  backPressHandler.setTag(2131363647, object {})
  if (state.interceptBackPress) {
    var callback = backPressHandler.getTag(2131363649) as BackPressCallback?
    if (callback == null) {
      callback = BackPressCallback()
      backPressHandler.setTag(2131363649, callback)
      backPressHandler.addOnAttachStateChangeListener(callback)
      var owner: OnBackPressedDispatcherOwner? = b_2.m(backPressHandler)
      if (owner == null) {
        // Walks the ContextWrapper chain until a dispatcher owner is found.
        var context: Context? = backPressHandler.context
        val ownerClass = OnBackPressedDispatcherOwner::class
        while (context != null) {
          if (ownerClass.isInstance(context)) {
            c0_2.c(ownerClass, context)
            break
          }
          context = (context as? ContextWrapper)?.baseContext
        }
        owner = context as OnBackPressedDispatcherOwner?
      }
      // Binding throws IllegalArgumentException when no dispatcher owner or no lifecycle owner can
      // be found for the view.
      val dispatcher = requireNotNull(owner?.onBackPressedDispatcher) {
        "Unable to find a onBackPressedDispatcherOwner for $backPressHandler."
      }
      val lifecycleOwner = requireNotNull(g_2.i(backPressHandler)) {
        "Unable to find a ViewTreeLifecycleOwner for $backPressHandler."
      }
      dispatcher.d(callback, lifecycleOwner)
    }
    callback.isEnabled = true
    // Replacing the lambda on each bind makes the already registered callback use the latest
    // onGoBack and onCancel.
    callback.onBackPressed = onBackPressed
  } else {
    (backPressHandler.getTag(2131363649) as BackPressCallback?)?.isEnabled = false
  }
}
