package app.feature.config

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

interface FeatureStore {

    /**
     * This is suspending, so callers need a coroutine. refresh below can be called from ordinary
     * code.
     */
    suspend fun fetchOverrides()

    fun refresh()

    companion object

    val overrideA: MediatorLiveData<*>
    val overrideAa: MediatorLiveData<*>
    val overrideAb: MediatorLiveData<*>
    val overrideAc: MediatorLiveData<*>
    val overrideAd: MediatorLiveData<*>
    val overrideAe: MediatorLiveData<*>
    val overrideB: MediatorLiveData<*>
    val overrideC: MediatorLiveData<*>
    val overrideD: MediatorLiveData<*>
    val overrideE: MediatorLiveData<*>
    val overrideF: MediatorLiveData<*>
    val overrideG: MediatorLiveData<*>
    val overrideH: MediatorLiveData<*>
    val overrideI: MediatorLiveData<*>
    val overrideJ: MediatorLiveData<*>
    val overrideK: MediatorLiveData<*>
    val overrideL: MediatorLiveData<*>
    val overrideM: MediatorLiveData<*>
    val overrideN: MediatorLiveData<*>
    val overrideO: MediatorLiveData<*>
    val overrideP: MediatorLiveData<*>
    val overrideQ: MediatorLiveData<*>
    val overrideR: MediatorLiveData<*>
    val overrideS: MediatorLiveData<*>
    val overrideT: MediatorLiveData<*>
    val overrideU: MediatorLiveData<*>
    val overrideV: MediatorLiveData<*>
    val overrideW: MediatorLiveData<*>
    val overrideX: MediatorLiveData<*>
    val overrideY: MediatorLiveData<*>
    val overrideZ: MediatorLiveData<*>;

    /**
     * Unlike the override properties above, this is a MutableLiveData, so anyone holding a
     * FeatureStore can set its value.
     */
    val mutableOverrides: MutableLiveData<*>;
}
