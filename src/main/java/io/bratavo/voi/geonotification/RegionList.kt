/*
 * Wraps the regions as one object, with @Keep protecting it from code shrinking.
 */
package io.bratavo.voi.geonotification

import androidx.annotation.Keep

@Keep
data class RegionList(val regions: List<Region>)
