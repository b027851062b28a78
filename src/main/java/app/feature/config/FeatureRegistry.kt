package app.feature.config

import androidx.lifecycle.LiveData
import app.annotation.ValueType
import app.feature.config.FeatureRegistry.Provider2 as G4Feature
import app.text.parseNumber

/**
 * Exposes each feature as a G4Feature typed Boolean, Boolean? or Milliseconds?. The nullable types
 * let a feature carry no value at all.
 */
interface FeatureRegistry {

    val featureU: G4Feature<Boolean>
    val featureB: G4Feature<Boolean>
    val featureC: G4Feature<Boolean>
    val featureD: G4Feature<Boolean>
    val featureE: G4Feature<Boolean>

    val featureF: G4Feature<Boolean?>
    val featureG: G4Feature<Boolean?>
    val featureH: G4Feature<Boolean?>
    val featureI: G4Feature<Boolean>
    val featureJ: G4Feature<Boolean>
    val featureK: G4Feature<Boolean>
    val featureL: G4Feature<Boolean>

    val featureM: G4Feature<Boolean>

    val featureN: G4Feature<Boolean>
    val featureO: G4Feature<Boolean?>
    val featureP: G4Feature<Milliseconds?>
    val featureQ: G4Feature<Boolean>
    val featureR: G4Feature<Boolean>
    val featureS: G4Feature<Boolean>
    val featureT: G4Feature<Boolean>
    val featureU2: G4Feature<Boolean>
    val featureV: G4Feature<Boolean?>
    val featureW: G4Feature<Boolean>
    val featureX: G4Feature<Boolean>
    val featureY: G4Feature<Boolean>
    val featureZ: G4Feature<Milliseconds?>

    val mm105Feature : G4Feature<Boolean>

    fun getFeatureLiveData(): List<LiveData<Feature<Any>>>

    val featureLowB: G4Feature<Boolean>
    val featureLowB0: G4Feature<Boolean>
    val featureLowC: G4Feature<Boolean>
    val featureLowC0: G4Feature<Boolean>
    val featureLowD: G4Feature<Boolean>
    val featureLowD0: G4Feature<Boolean>
    val featureLowE: G4Feature<Boolean>
    val featureLowE0: G4Feature<Boolean>
    val featureLowF: G4Feature<Boolean>
    val featureLowF0: G4Feature<Boolean>
    val featureLowG: G4Feature<Boolean>
    val featureLowG0: G4Feature<Boolean>
    val featureLowH: G4Feature<Boolean>
    val featureLowH0: G4Feature<Boolean>
    val featureLowI: G4Feature<Boolean>
    val featureLowJ: G4Feature<Boolean>
    val featureLowK: G4Feature<Boolean>
    val featureLowL: G4Feature<Boolean>
    val featureLowM: G4Feature<Boolean>
    val featureLowN: G4Feature<Boolean>
    val featureLowO: G4Feature<Boolean>
    val featureLowP: G4Feature<Boolean?>
    val featureLowQ: G4Feature<Boolean?>
    val featureLowR: G4Feature<Milliseconds?>
    val featureLowS: G4Feature<Boolean>
    val featureLowT: G4Feature<Boolean>
    val featureLowU: G4Feature<Boolean>
    val featureLowV: G4Feature<Boolean>
    val featureLowW: G4Feature<Boolean?>
    val featureLowX: G4Feature<Boolean?>
    val featureLowY: G4Feature<Boolean>
    val featureLowZ: G4Feature<Milliseconds?>

    /**
     * Covariant in T, so a Provider2<Boolean> fits where Provider2<Any> or Provider2<*> is
     * expected, as providerAsBoolean relies on.
     */
    interface Provider2<out T> {
        fun get(): T
    }

    /**
     * An inline value class wraps the Long without allocating when used as its own type. It is
     * boxed when held as Any or as nullable.
     */
    @JvmInline
    @ValueType
    value class Milliseconds(val millis: Long) {

        /**
         * Prints the raw count with its unit, so 1500 prints as "1500 ms".
         */
        override fun toString(): String = "$millis ms"

        companion object {

            /**
             * Gives null instead of throwing for null input, for a parse that yields null, or for
             * a negative number. Zero is kept, and a parsed 250 gives Milliseconds(250).
             */
            fun parse(rawValue: String?): Milliseconds? {
                val value = rawValue
                    ?.let { parseNumber(it) }
                    ?.toLong()
                    ?.takeIf { it >= 0 }
                    ?: return null
                require(value >= 0)

                return Milliseconds(value)
            }
        }
    }

}
