/*
 * Adapts a map plugin to the lifecycle and size-aware plugin interfaces. Of its callbacks, only
 * cleanup changes state, by emptying pendingListeners.
 */
package plugin.lifecycle

import mapplugin.DelegateProvider
import mapplugin.LifecyclePlugin
import mapplugin.SizeAwarePlugin

class MapPluginAdapter :
    LifecyclePlugin,
    SizeAwarePlugin {

    val pendingListeners = ArrayList<Any?>()

    override fun initialize() {
    }

    override fun onSizeChanged(width: Int, height: Int) {
    }

    override fun onDelegateProvider(provider: DelegateProvider) {
        val mapboxMap = provider.mapboxMap
    }

    override fun cleanup() {
        pendingListeners.clear()
    }
}
