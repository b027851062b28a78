package app.splitcompat

import java.lang.reflect.Method

/** Reflection lookups on platform classes, whose members may be hidden in a superclass. */
object ReflectionHelper {
    /**
     * The method [name] with the given parameter types, declared on [type] or its nearest
     * superclass, made accessible. Throws NoSuchMethodException when no class declares it.
     */
    fun findMethod(type: Class<*>, name: String, vararg parameterTypes: Class<*>): Method {
        var current: Class<*>? = type
        while (current != null) {
            try {
                return current.getDeclaredMethod(name, *parameterTypes).also { it.isAccessible = true }
            } catch (e: NoSuchMethodException) {
                current = current.superclass
            }
        }
        throw NoSuchMethodException("Method $name not found in $type or its superclasses")
    }
}
