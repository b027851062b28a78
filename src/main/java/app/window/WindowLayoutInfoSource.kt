/*
 * Contract for registering a consumer that receives window layout updates on a given executor, and
 * for unregistering that same consumer.
 */
package app.window

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

interface WindowLayoutInfoSource {
  fun addWindowLayoutInfoListener(
    context: Context,
    executor: Executor,
    consumer: Consumer<WindowLayoutInfo>
  )

  fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>)
}
