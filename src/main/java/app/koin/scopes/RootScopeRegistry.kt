/*
 * Sets up a registry that starts with exactly one scope, the root. On construction the shared root
 * qualifier goes into a concurrent set, and the root scope is stored under the "_root_" key.
 */
package app.koin.scopes

import app.koin.core.KoinApp
import app.koin.qualifier.Qualifier2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class RootScopeRegistry(private val koin: KoinApp) {
    private val qualifiers = Collections.newSetFromMap(ConcurrentHashMap<Qualifier, Boolean>())
    private val scopesByKey = ConcurrentHashMap<String, Scope>()
    /**
     * Built from the companion qualifier, which every registry instance shares.
     */
    private val rootScope = Scope(rootQualifier, koin)

    init {
        qualifiers.add(rootQualifier)
        scopesByKey["_root_"] = rootScope
    }

    internal companion object {
        private val rootQualifier = Qualifier2("_root_")
    }
}
