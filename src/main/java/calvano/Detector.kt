/*
 * Fetches a model, judges a bitmap against thresholds, then releases resources.
 */
package calvano

import android.graphics.Bitmap
import app.calvano.CalvanoMlModelThresholds

interface Detector {
    fun downloadModel()

    fun detect(bitmap: Bitmap, thresholdValues: CalvanoMlModelThresholds): Boolean?

    fun close()
}
