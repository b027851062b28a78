@file:OptIn(com.squareup.workflow1.ui.WorkflowUiExperimentalApi::class)

package keys

import com.squareup.workflow1.ui.ViewEnvironmentKey
import kotlin.reflect.KClass

/**
 * A ViewEnvironment key for values of one class that have no default: an environment either holds a
 * value under it (read through ViewEnvironment.map) or reading it with get() fails.
 */
abstract class ClassKey<T : Any>(private val type: KClass<T>) : ViewEnvironmentKey<T>(type) {
    override val default: T
        get() = throw IllegalStateException("No ${type.simpleName} in this ViewEnvironment")
}
