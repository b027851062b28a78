/*
 * Opens the hosted web module screen for a task. The destination combines the task's module name
 * and URL, studio info built from the workflow run id and the task's studio id and version, the
 * current dark mode setting, and the optional config options.
 */
package capture.flow

import app.coroutines.util.HostedWebDestination
import app.functions4.ThrowingRunnable
import app.network2.SubmitTaskManager.CaptureSdkModuleTask
import com.ixsafen.hosted.web.module.model.HostedWebModuleModuleInfo
import com.ixsafen.hosted.web.module.model.StudioModuleInfo

class HostedWebNavigationTask(
    private val captureSdkModuleTask: CaptureSdkModuleTask,
    private val workflowRunId: String,
    private val parent: HostedWebFlow,
    private val configOptions: String?
) : ThrowingRunnable {

    @Throws(Throwable::class)
    override fun run() {
        val captureSdkModuleTask = this.captureSdkModuleTask
        // Dark mode is read from the theme source when run executes, not when the task is built. A
        // null configOptions value is passed along unchanged.
        parent.navigator.navigateTo(
            HostedWebDestination(
                HostedWebModuleModuleInfo(
                    captureSdkModuleTask.moduleName,
                    captureSdkModuleTask.moduleUrl,
                    StudioModuleInfo(
                        workflowRunId,
                        captureSdkModuleTask.studioId,
                        captureSdkModuleTask.studioVersion
                    )
                ),
                parent.themeDataSource.isDarkModeEnabled,
                configOptions
            )
        )
    }
}
