/*
 * Times how long each activity takes to load, keyed weakly by the activity. startLoading records a
 * nanoTime start for an activity, and finishLoading turns it into an elapsed duration and tracks
 * whether that activity has finished before.
 */
package app.timing2

import android.app.Activity
import java.util.WeakHashMap

class ViewLoadingTracker {

    data class ViewLoadingInfo(var loadingStart: Long?, var loadingTime: Long = 0, var firstTimeLoading: Boolean = true, var finishedLoadingOnce: Boolean = false)


    /**
     * Weak keys let an entry go once its activity is no longer referenced elsewhere.
     */
    val loadingTimes = WeakHashMap<Any, ViewLoadingInfo>()


    fun startLoading(view: Activity) {
        if (!loadingTimes.containsKey(view)) {
            val info = ViewLoadingInfo(System.nanoTime())

            loadingTimes[view] = info
        } else {
            loadingTimes[view]?.let {
                if (it.loadingStart == null) {
                    it.loadingStart = System.nanoTime()
                }
            }
        }
    }


    fun finishLoading(view: Activity) {
        loadingTimes[view]?.let {

            val start = it.loadingStart
            it.loadingTime = when {
                // With no start recorded, the time is 0 instead of a bogus difference.
                start != null -> System.nanoTime() - start
                else -> 0L
            }

            // Only a second or later finish clears firstTimeLoading, so the first completed load
            // still reads as first.
            if (it.finishedLoadingOnce) {

                it.firstTimeLoading = false
            }
            it.finishedLoadingOnce = true
        }

    }

}
