/*
 * Wraps another worker under a name, and run delegates to that worker. Compatibility also needs
 * equal names via toString and compatible wrapped workers, and its cast holds because the
 * inherited class check runs first.
 */
package workflow2

import kotlinx.coroutines.flow.Flow

public class NamedWorker<OutputT>(
    public val name: String,
    private val worker: Worker2<OutputT>,
) : Worker2<OutputT> {
    /**
     * Names alone decide sameness, and the wrapped workers are not compared.
     */
    public final override fun isSameWorkerAs(otherWorker: Worker2<*>) : Boolean = when (otherWorker) {
        is NamedWorker<*> -> name == otherWorker.name
        else -> false
    }

    // The wrapped workers must be compatible as well.
    public final override fun isCompatibleWith(otherWorker: Worker2<*>) : Boolean =
            super.isCompatibleWith(otherWorker) &&
                    (otherWorker as NamedWorker<*>).worker.isCompatibleWith(worker) &&
                    toString() == otherWorker.toString()

    public  final override fun run(): Flow<OutputT> = worker.run()

    public final override fun toString(): String = "NamedWorkflowWorker($name)"
}
