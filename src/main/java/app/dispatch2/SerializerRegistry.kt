/*
 * Builds one ModelFactory at object initialization that maps OptionUpdateAction to SwitchFunction
 * case 1, and exposes it as serializers.
 */
package app.dispatch2

import app.factory.ModelFactory
import app.factory.ModelFactoryBuilder
import app.dorlenex.SwitchFunction

object SerializerRegistry {
    @JvmField
    val serializers: ModelFactory

    init {
        val builder = ModelFactoryBuilder()
        builder.add(OptionUpdateAction::class, SwitchFunction(1))
        serializers = builder.build()
    }
}
