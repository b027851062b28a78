package locator

import android.content.Context
import entrypoints.EntryPoints

/**
 * Looks up an entry point on the application component from any context, for code that runs
 * before injection (attachBaseContext, onCreate before super).
 */
object ServiceLocator {
    @JvmStatic
    fun <T> getServiceInstance(context: Context, entryPoint: Class<T>): T =
        EntryPoints.castComponent(entryPoint, context.applicationContext)
}
