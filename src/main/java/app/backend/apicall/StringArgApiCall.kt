/*
 * Three-argument function that either requests SOS state from the backend or renders argument as
 * composable content, depending on the kind fixed at construction.
 */
package app.backend.apicall

import V0.M3_2
import androidx.compose.runtime.Composer
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function3

/**
 * [kind] = 0: backend call made with the access token and [argument].
 * Any other [kind]: row content that shows [argument] as text.
 */
internal class StringArgApiCall(
    private val argument: String,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val self = p1 as VoiBackendApi
                val methodArg = p2 as String
                self.getSosState(methodArg, argument, null)
            }
            else -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // Example: changed = 0x11 passes 1 and true to w, while changed = 0x10 passes 0
                // and false. When w returns false, composer.O runs instead of M3_2.b.
                if (composer.w(changed and 1, (changed and 0x11) != 16)) {
                    M3_2.b(
                        argument, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.O()
                }
                Unit
            }
        }
    }
}
