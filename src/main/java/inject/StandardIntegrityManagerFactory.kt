/*
 * Default factory that builds a real StandardIntegrityManager through the Play Integrity library's
 * createStandard.
 */
package inject

import android.content.Context
import com.google.android.play.core.integrity.StandardIntegrityManager

class StandardIntegrityManagerFactory : IntegrityManagerFactory {

    override fun create(context: Context): StandardIntegrityManager {
        return com.google.android.play.core.integrity.IntegrityManagerFactory.createStandard(context)
    }
}
