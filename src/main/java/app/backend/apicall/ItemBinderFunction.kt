/*
 * Three-argument callbacks that either fetch a ride score through the backend API or pass a
 * binding and a view holder to a captured function.
 */
package app.backend.apicall

import adapter.ItemBinding
import androidx.recyclerview.widget.RecyclerView
import io.bratavo.voi.backend.VoiBackendApi

// Two unrelated three-argument callbacks sharing one class; index selects which one runs.
class ItemBinderFunction(
    private val payload: Any,
    private val index: Int,
) : (Any, Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return when (index) {
            // The payload string goes in as the second string argument, after the first argument
            // cast to a string.
            0 -> (p1 as VoiBackendApi).getVoiRideScore(p2 as String, payload as String, null)
            else -> {
                (payload as Function3<Any?, Any?, Any?, Any?>).invoke(p1, p2 as ItemBinding, p3 as RecyclerView.ViewHolder)
                // Yields Unit whatever the captured function returned.
                Unit
            }
        }
    }
}
