/*
 * Declares one hook that returns a Context localized for some language.
 */
package locale

import android.content.Context

interface ContextLocalizer {

    fun wrapContext(context: Context): Context
}
