package app.returnlink

import androidx.room.V_2
import util.check.Preconditions2
import app.functions4.ThrowingConsumer
import app.util.bridge.DeviceStateProvider
import capture.flow.HostedWebFlow
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// What target holds depends on the constructor used: table versions as a state flow,
// a map, an app switch repository or a hosted web flow.
class TableUpdateTracker(
    val target: Any,
) : ThrowingConsumer<Disposable> {

    constructor(appSwitchRepository: DeviceStateProvider) : this(appSwitchRepository as Any)

    constructor() : this(LinkedHashMap<Any?, Any?>())

    /**
     * Every table starts at version 0; ids outside 0 until tableCount are never counted.
     */
    constructor(tableCount: Int) : this(MutableStateFlow(IntArray(tableCount)))

    /**
     * Only valid for the tableCount constructor; any other target throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun collect(collector: V_2.b): Nothing =
        (target as MutableStateFlow<IntArray>).collect(collector)

    override fun accept(disposable: Disposable) {
        Preconditions2.check((target as HostedWebFlow).antiScrapingObserver)
    }

    // Bumps the version counter of every table whose id is in tableIds.
    @Suppress("UNCHECKED_CAST")
    fun increment(tableIds: Set<Int>) {
        // An empty set publishes nothing, since IntArray equality is by reference and any new
        // array would emit.
        if (tableIds.isNotEmpty()) {
            (target as MutableStateFlow<IntArray>).update { versions ->
                IntArray(versions.size) { i ->
                    if (tableIds.contains(i)) versions[i] + 1 else versions[i]
                }
            }
        }
    }
}
