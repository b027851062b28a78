/*
 * Holds a one-argument callback whose captured flag either is passed to the sign-in options API
 * call or sets an action scope's mode.
 */
package app.backend.apicall

import actions.ActionBuilder
import io.bratavo.voi.backend.VoiBackendApi
import permissions.ContextHolder

class ApiAnonymousAction(
    private val flag: Boolean,
    private val index: Int,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        // Any index other than 0 treats the argument as an action scope.
        return when (index) {
            0 -> (p1 as VoiBackendApi).getSignInOptions(flag, null)
            else -> {
                val builder = p1 as ActionBuilder.ActionScope
                // True maps to Enabled and false to Disabled.
                if (flag) {
                    builder.mode = ContextHolder.Mode.Enabled
                } else {
                    builder.mode = ContextHolder.Mode.Disabled
                }
                Unit
            }
        }
    }
}
