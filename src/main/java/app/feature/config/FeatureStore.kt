package app.feature.config

import androidx.lifecycle.J_2
import androidx.lifecycle.MutableLiveData

interface FeatureStore {

    /**
     * This is suspending, so callers need a coroutine. refresh below can be called from ordinary
     * code.
     */
    suspend fun fetchOverrides()

    fun refresh()

    companion object

    val overrideA: J_2<*>
    val overrideAa: J_2<*>
    val overrideAb: J_2<*>
    val overrideAc: J_2<*>
    val overrideAd: J_2<*>
    val overrideAe: J_2<*>
    val overrideB: J_2<*>
    val overrideC: J_2<*>
    val overrideD: J_2<*>
    val overrideE: J_2<*>
    val overrideF: J_2<*>
    val overrideG: J_2<*>
    val overrideH: J_2<*>
    val overrideI: J_2<*>
    val overrideJ: J_2<*>
    val overrideK: J_2<*>
    val overrideL: J_2<*>
    val overrideM: J_2<*>
    val overrideN: J_2<*>
    val overrideO: J_2<*>
    val overrideP: J_2<*>
    val overrideQ: J_2<*>
    val overrideR: J_2<*>
    val overrideS: J_2<*>
    val overrideT: J_2<*>
    val overrideU: J_2<*>
    val overrideV: J_2<*>
    val overrideW: J_2<*>
    val overrideX: J_2<*>
    val overrideY: J_2<*>
    val overrideZ: J_2<*>;

    /**
     * Unlike the override properties above, this is a MutableLiveData, so anyone holding a
     * FeatureStore can set its value.
     */
    val mutableOverrides: MutableLiveData<*>;
}
