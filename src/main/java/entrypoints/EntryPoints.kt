package entrypoints

import util.supplier.ComponentInjectable
import util.supplier.Supplier2

/**
 * Reads an entry point from a component holder: a component is cast to the entry point type, a
 * Supplier2 (an application or activity holding its component) is unwrapped first.
 */
object EntryPoints {
    @JvmStatic
    fun <T> castComponent(entryPoint: Class<T>, holder: Any?): T {
        if (holder is ComponentInjectable) {
            return entryPoint.cast(holder)
        } else if (holder is Supplier2<*>) {
            return castComponent(entryPoint, holder.get())
        }
        throw IllegalStateException(
            "Given component holder ${holder?.javaClass} does not implement ${ComponentInjectable::class.java} or ${Supplier2::class.java}"
        )
    }
}
