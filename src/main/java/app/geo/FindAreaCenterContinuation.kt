/*
 * Keeps the puller and area name of a suspended AreasPuller.fetchZone call; resuming stores the
 * result, sets label's sign bit while keeping its low bits, and re-enters fetchZone with itself.
 */
package app.geo

// Suspension state for AreasPuller.fetchZone.
@Gw.d_2(c = "io.bratavo.voi.geo.AreasPullerUntilSucceed", f = "AreasPuller.kt", l = [205], m = "findAreaCenter")
class FindAreaCenterContinuation(owner: AreasPuller, completion: Gw.c_2?): Gw.c_2(completion) {

    var puller: AreasPuller? = null
    var areaName: String? = null
    var result: Any? = null
    val owner = owner
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.fetchZone(null, this)
    }
}
