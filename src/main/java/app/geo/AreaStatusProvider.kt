/*
 * Exposes live zone info, its areas by type, a zone-check result and refresh.
 */
package app.geo

import androidx.lifecycle.LiveData

interface AreaStatusProvider {

    fun getState(): LiveData<ZoneInfo>
    val availability: LiveData<Any?>
    fun refreshZone()
    fun getAreasByType(): LiveData<Map<ZoneType, List<Area>>>

    fun isInRestrictedZone(): Boolean
}
