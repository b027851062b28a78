/*
 * Does best-effort crash cleanup: when enabled, it reports the throwable and then deletes each
 * listed file recursively, catching exceptions so a failed report does not stop the deletions.
 */
package app.crash

import android.content.Context
import app.files.FileUtilsKt
import reporting.CrashReporter
import java.io.File

class CrashRecovery(context: Context) {

    val reporter: CrashReporter = CrashReporter(context)

    var enabled: Boolean = true
    var filesToDelete: List<File> = emptyList()
    var active: Boolean = false

    fun handleCrash(throwable: Throwable) {
        if (!enabled) return
        try { reporter.report(throwable) } catch (e: Exception) {}
        // One try covers the whole loop, so a file that throws stops deletion of the files after
        // it.
        try { for (file in filesToDelete) { FileUtilsKt.deleteRecursively(file) } } catch (e: Exception) {}
    }
}
