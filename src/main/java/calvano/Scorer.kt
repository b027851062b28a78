/*
 * Scores a bitmap into a CalvanoV2Result; close releases held resources.
 */
package calvano

import android.graphics.Bitmap

interface Scorer {
    fun score(bitmap: Bitmap): CalvanoV2Result

    fun close()
}
