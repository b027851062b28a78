/*
 * Holds two concurrent string-keyed maps, one for scopes and one for arbitrary instances.
 */
package app.koin.scopes

import app.koin.core.KoinApp
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.scope.Scope

class ScopeCache(private val koin: KoinApp) {
    private val scopes = ConcurrentHashMap<String, Scope>()
    private val instances = ConcurrentHashMap<String, Any>()
}
