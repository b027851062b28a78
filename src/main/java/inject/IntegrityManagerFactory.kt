/*
 * Hides how a StandardIntegrityManager is built from a Context, so it can be swapped.
 */
package inject

import android.content.Context
import com.google.android.play.core.integrity.StandardIntegrityManager

interface IntegrityManagerFactory {

    fun create(context: Context): StandardIntegrityManager
}
