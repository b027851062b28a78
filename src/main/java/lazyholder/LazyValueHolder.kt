/*
 * Holds one Lazy2 that LazyFactory creates when this object initializes. @JvmField exposes it to
 * Java callers as a static field.
 */
package lazyholder

import app.lazyinit.Lazy2
import app.lazyinit.LazyFactory
import app.resolvers.InitializerFunction

object LazyValueHolder {

    @JvmField
    val value: Lazy2 = LazyFactory.create(InitializerFunction(6))
}
