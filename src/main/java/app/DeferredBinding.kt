package app

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * How the application component reaches a class that is not in the build yet: by name, with the
 * constructor arguments given, at the moment it is first needed. Each use in AppComponent is a
 * binding still waiting for its class; it becomes a plain constructor call once the class compiles.
 */
object DeferredBinding {

    /**
     * An object of [types] that makes [className] with [args] on the first call of one of its
     * methods and hands every call on to it.
     */
    fun <T : Any> create(types: Array<Class<*>>, className: String, args: () -> List<Any?>): T =
        onFirstUse(types, className) { construct(className, args()) }

    /**
     * An object of [types] that gets its target from [make] on the first call of one of its methods
     * and hands every call on to it; for a binding whose making needs a class still out of the build.
     */
    fun <T : Any> onFirstUse(types: Array<Class<*>>, name: String, make: () -> Any): T {
        val target = lazy(make)
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(types[0].classLoader, types) { proxy, method, methodArgs ->
            when {
                method.name == "toString" && method.parameterCount == 0 -> "$name (made on first use)"
                method.name == "hashCode" && method.parameterCount == 0 -> System.identityHashCode(proxy)
                method.name == "equals" && method.parameterCount == 1 -> proxy === methodArgs[0]
                else -> try {
                    method.invoke(target.value, *(methodArgs ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
        } as T
    }

    /** Makes [className] with the public constructor that takes [args]. */
    fun construct(className: String, args: List<Any?>): Any {
        val type = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            throw IllegalStateException("$className is not in the build yet", e)
        }
        val constructor = type.constructors.singleOrNull { it.parameterCount == args.size }
            ?: throw IllegalStateException("$className has no constructor of ${args.size} parameters")
        return try {
            constructor.newInstance(*args.toTypedArray())
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /** The instance of the Kotlin object [className]. */
    fun objectInstance(className: String): Any = Class.forName(className).getField("INSTANCE").get(null)

    /** A collaborator of a waiting binding that has no class in the build yet. */
    fun pending(binding: String): Nothing =
        throw IllegalStateException("The $binding binding is not in the build yet")
}
