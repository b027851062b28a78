package metrics

import java.util.concurrent.atomic.LongAdder

/** Process-wide counters. */
object Counters {

    /** Counts the annotation sources built. */
    @JvmField
    val counter = LongAdder()
}
