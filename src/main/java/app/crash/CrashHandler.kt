/*
 * Runs crash recovery for every uncaught exception, then passes it to the earlier handler, or ends
 * the process with status 1 when none exists.
 */
package app.crash

import kotlin.system.exitProcess

class CrashHandler(
    val crashRecovery: CrashRecovery,
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread?, throwable: Throwable) {
        crashRecovery.handleCrash(throwable)
        if (defaultHandler == null) {
            exitProcess(1)
        }
        defaultHandler.uncaughtException(thread, throwable)
    }
}
