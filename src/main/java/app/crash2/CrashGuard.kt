package app.crash2

import com.fullstory.FS
import core.CrashCore
import java.util.concurrent.atomic.AtomicBoolean

class CrashGuard(core: CrashCore) {

    /**
     * Starts false. Being atomic, threads can read and set it without a lock.
     */
    @JvmField
    val reported = AtomicBoolean(false)

    // The default handler at the time this instance was created.
    @JvmField
    var defaultHandler: Thread.UncaughtExceptionHandler? = FS.getDefaultUncaughtExceptionHandler()

    companion object
}
