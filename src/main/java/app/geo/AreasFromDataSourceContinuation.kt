/*
 * Holds the locals of a suspended AreasPuller.loadGeoJson call: the puller, source, areas list and
 * any SQLite error survive suspension in these fields. On resume it stores the result, sets
 * areasIndex's sign bit and calls loadGeoJson again with itself.
 */
package app.geo

import android.database.sqlite.SQLiteException

// Suspension state for AreasPuller.loadGeoJson.
@Gw.d_2(c = "io.bratavo.voi.geo.AreasPullerUntilSucceed", f = "AreasPuller.kt", l = [128, 131, 143, 148, 150], m = "getAreasFromDataSource")
class AreasFromDataSourceContinuation(owner: AreasPuller, completion: Gw.c_2?): Gw.c_2(completion) {
    var puller: AreasPuller? = null
    var source: FlowController? = null
    var areas: List<Area>? = null
    var sqlError: SQLiteException? = null
    var result: Any? = null
    val owner = owner
    var areasIndex = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.areasIndex = areasIndex or Int.MIN_VALUE
        return owner.loadGeoJson(null, this)
    }
}
