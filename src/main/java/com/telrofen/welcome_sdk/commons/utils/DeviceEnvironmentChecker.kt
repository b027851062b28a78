/*
 * Runs four device-environment checks, collects their outcome in a Results value, and tests that
 * value against the flags in securityOptions. Three checks (emulator, hook and virtual
 * environment) are static methods. Each is found through MethodCache and called by reflection with
 * the Context and fixed Int arguments, and a returned Int other than 1 counts as detected. The
 * root flag comes from RootDetectionEmitter in observeResults and from RootDetector in
 * collectResults. On a cache miss, the companion's byte tables and decoders rebuild the method
 * name passed to MethodCache.resolve.
 */
package com.telrofen.welcome_sdk.commons.utils

import timber.log.Timber
import android.content.Context
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import Ef.u
import reflection.MethodCache
import io.reactivex.SingleSource
import io.reactivex.Single
import java.lang.reflect.Method

/**
 * Comprueba el entorno del dispositivo y devuelve `Results` indicando:
 *  - Si se detectaron hooks.
 *  - Si se detectó un emulador.
 *  - Si el dispositivo está rooteado (root).
 *  - Si se detectó un entorno virtual.
 */
class DeviceEnvironmentChecker(
    private val securityOptions: IncodeWelcome.InternalConfig,
    private val context: Context
) {
    fun observeResults(): Single<Results> {
        // The lambda's Boolean argument becomes rootDetected unchanged. The three reflective
        // checks run inside the lambda each time it is invoked, so they happen only once it has
        // been given that root flag.
        val detectionCheck: (Boolean) -> SingleSource<out Results> = { rootDetected ->
            // Los chequeos se invocan por reflexión; un VerifyError se registra y cuenta como no detectado.
            val emulatorDetected = try {
                // The argument order must match the Class array given to resolve: Context, Int,
                // Int for this check, Context, Int for the other two.
                val args = arrayOf<Any?>(context, 1, 4)
                var method = MethodCache.lookup(1352144218)
                // A null from lookup means the method still has to be resolved. decodeCheckName
                // writes the name into slot 0 of the one-element array, and that slot is then cast
                // to String.
                if (method == null) {
                    val name = arrayOfNulls<Any>(1)
                    decodeCheckName(-1, 0, 1, name)
                    method = MethodCache.resolve(
                        18, 222, 11289.toChar(), 995303557, name[0] as String,
                        arrayOf<Class<*>>(Context::class.java, Int::class.java, Int::class.java)
                    )
                }
                ((method as Method).invoke(null, *args) as Int) != 1
            } catch (e: Throwable) {
                // Reflection wraps an exception thrown inside the invoked method, so its cause is
                // rethrown when present. Only a VerifyError is caught, logged and counted as
                // false; any other Throwable, including a failed cast to Method or Int, leaves the
                // lambda.
                try {
                    throw e.cause ?: e
                } catch (verifyError: VerifyError) {
                    Timber.e(verifyError)
                    false
                }
            }

            val hookDetected = try {
                // The hook check follows the same pattern with two arguments: a returned 1 gives
                // hookDetected = false, and any other Int, such as 0 or 2, gives true.
                val args = arrayOf<Any?>(context, 1)
                var method = MethodCache.lookup(-1241278366)
                if (method == null) {
                    val name = arrayOfNulls<Any>(1)
                    decodeCheckName(-1, 0, 0, name)
                    method = MethodCache.resolve(
                        18, 277, 10970.toChar(), -574050883, name[0] as String,
                        arrayOf<Class<*>>(Context::class.java, Int::class.java)
                    )
                }
                ((method as Method).invoke(null, *args) as Int) != 1
            } catch (e: Throwable) {
                try {
                    throw e.cause ?: e
                } catch (verifyError: VerifyError) {
                    Timber.e(verifyError)
                    false
                }
            }

            val virtualEnvironmentDetected = try {
                val args = arrayOf<Any?>(context, 1)
                var method = MethodCache.lookup(-1484590172)
                if (method == null) {
                    val name = arrayOfNulls<Any>(1)
                    decodeCheckName(-1, 0, 2, name)
                    method = MethodCache.resolve(
                        18, 668, 711.toChar(), -867580293, name[0] as String,
                        arrayOf<Class<*>>(Context::class.java, Int::class.java)
                    )
                }
                ((method as Method).invoke(null, *args) as Int) != 1
            } catch (e: Throwable) {
                try {
                    throw e.cause ?: e
                } catch (verifyError: VerifyError) {
                    Timber.e(verifyError)
                    false
                }
            }

            Single.f(
                Results(
                    hookDetected = hookDetected,
                    emulatorDetected = emulatorDetected,
                    rootDetected = rootDetected,
                    virtualEnvironmentDetected = virtualEnvironmentDetected
                )
            )
        }
        // RootDetectionEmitter is built for the same Context and passed through Kq.a_2. The result
        // goes with detectionCheck to Kq.k, and the Single returned here is what callers observe.
        return Kq.k(Kq.a_2(RootDetectionEmitter(context)), detectionCheck)
    }

    /**
     * Aplica [enforcePolicy] a los resultados. Si hay alguna violación,
     * devuelve un error con la excepción correspondiente.
     * De lo contrario, un éxito con `false`.
     */
    fun verifyResults(results: Results): Single<Boolean> {
        // Any Exception from enforcePolicy, not only the declared exception types, is handed to
        // Single.e. A Throwable that is not an Exception escapes this method. When no check fails,
        // the value passed on is false.
        return try {
            enforcePolicy(results)
            Single.f(false)
        } catch (e: Exception) {
            Single.e(e)
        }
    }

    /**
     * Método suspendido para recolectar resultados de root y seguridad.
     * Ejecuta los chequeos de emulador, hooks y entorno virtual y espera
     * el resultado de la detección de root.
     */
    suspend fun collectResults(): Results {
        // Los chequeos se invocan por reflexión; un VerifyError se registra y cuenta como no detectado.
        val emulatorResult = try {
            val args = arrayOf<Any?>(context, 1, 4)
            var method = MethodCache.lookup(1352144218)
            if (method == null) {
                val name = arrayOfNulls<Any>(1)
                // This path uses decodeName instead of decodeCheckName, but it keeps the same
                // cache key, resolve arguments and parameter types as the matching check in
                // observeResults.
                decodeName(0, 1, 0, name)
                method = MethodCache.resolve(
                    18, 222, 11289.toChar(), 995303557, name[0] as String,
                    arrayOf<Class<*>>(Context::class.java, Int::class.java, Int::class.java)
                )
            }
            ((method as Method).invoke(null, *args) as Int) != 1
        } catch (e: Throwable) {
            // As in observeResults, only a VerifyError, after its cause has been unwrapped, is
            // logged and counted as false. Other failures propagate out of this suspend function.
            try {
                throw e.cause ?: e
            } catch (verifyError: VerifyError) {
                Timber.e(verifyError)
                false
            }
        }

        val hookResult = try {
            val args = arrayOf<Any?>(context, 1)
            var method = MethodCache.lookup(-1241278366)
            if (method == null) {
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 0, 0, name)
                method = MethodCache.resolve(
                    18, 277, 10970.toChar(), -574050883, name[0] as String,
                    arrayOf<Class<*>>(Context::class.java, Int::class.java)
                )
            }
            ((method as Method).invoke(null, *args) as Int) != 1
        } catch (e: Throwable) {
            try {
                throw e.cause ?: e
            } catch (verifyError: VerifyError) {
                Timber.e(verifyError)
                false
            }
        }

        val virtualResult = try {
            val args = arrayOf<Any?>(context, 1)
            var method = MethodCache.lookup(-1484590172)
            if (method == null) {
                val name = arrayOfNulls<Any>(1)
                decodeName(0, 2, 0, name)
                method = MethodCache.resolve(
                    18, 668, 711.toChar(), -867580293, name[0] as String,
                    arrayOf<Class<*>>(Context::class.java, Int::class.java)
                )
            }
            ((method as Method).invoke(null, *args) as Int) != 1
        } catch (e: Throwable) {
            try {
                throw e.cause ?: e
            } catch (verifyError: VerifyError) {
                Timber.e(verifyError)
                false
            }
        }

        // The root check runs last, after the three reflective checks, and its value goes straight
        // into rootDetected.
        val rootResult = RootDetector.observeRootDetection(context).u()

        return Results(
            hookDetected = hookResult,
            emulatorDetected = emulatorResult,
            rootDetected = rootResult,
            virtualEnvironmentDetected = virtualResult
        )
    }

    /**
     * Verifica el resultado de [collectResults] y lanza una excepción si hay problemas
     * de seguridad (root, hooks, emulador o entorno virtual) que la configuración no permite.
     */
    @Throws(IncodeException.DeviceEnvironmentException::class)
    fun enforcePolicy(results: Results) {
        // NFC check
        if (!securityOptions.isNfcEnabled && results.emulatorDetected == true) {
            // Checks run in this order, and the first violation thrown ends the method. With NFC
            // and biometrics both disabled and both emulator and hook detected, only
            // EmulatorDetectedException is raised. Comparing with == true means a null flag never
            // triggers an exception.
            throw IncodeException.DeviceEnvironmentException.EmulatorDetectedException()
        }

        // Biometric check
        if (!securityOptions.isBiometricEnabled && results.hookDetected == true) {
            throw IncodeException.DeviceEnvironmentException.HookDetectedException()
        }

        // Geolocation check
        if (!securityOptions.isGeolocation && results.virtualEnvironmentDetected == true) {
            throw IncodeException.DeviceEnvironmentException.VirtualEnvironmentDetectedException()
        }

        // Camera mode -> check root
        if (!securityOptions.isCameraMode) {
            if (results.rootDetected == true) {
                // Root is checked only when camera mode is off; with camera mode on, a detected
                // root is ignored.
                throw IncodeException.DeviceEnvironmentException.RootDetectedException()
            }
        }

    }

    /**
     * Resultados de la evaluación de seguridad.
     */
    data class Results(
        val hookDetected: Boolean? = null,
        val emulatorDetected: Boolean? = null,
        val rootDetected: Boolean? = null,
        val virtualEnvironmentDetected: Boolean? = null
    )

    companion object {
        /**
         * encodedNames feeds decodeName and encodedCheckNames feeds decodeCheckName. Both are
         * declared nullable, and each decoder branches on null.
         */
        private val encodedNames: ByteArray? = byteArrayOf()
        private val encodedCheckNames: ByteArray? = byteArrayOf()

        // Decodifica un nombre de método cifrado usado por collectResults.
        private fun decodeName(length: Short, seed: Byte, offset: Short, out: Array<Any?>) {
            // The output holds length * 2 + 1 bytes. The first byte is the start value, and each
            // later byte is the previous one minus the next table entry, read from index 3 -
            // offset * 4 + 1 onward. Example: length 2 gives last 4, so five bytes and four table
            // reads.
            var index = 3 - offset * 4
            var value = 101 - seed * 2
            val last = length * 2
            val table = encodedNames
            val bytes = ByteArray(last + 1)
            var position = 0
            // A null table only replaces the start value with index - last.
            if (table == null) {
                value = index + -last
            }
            while (true) {
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    // ISO-8859-1 maps each byte to one char, so the string has exactly last + 1
                    // characters.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val delta = table!![index]
                position++
                value += -delta
            }
        }

        // Decodifica un nombre de método cifrado usado por observeResults.
        private fun decodeCheckName(start: Short, count: Short, seed: Short, out: Array<Any?>) {
            val table = encodedCheckNames
            // The output holds count * 3 + 1 bytes. The first byte is 101 - seed * 2, and each
            // next byte is the previous one plus table[index]. index starts at start + 4 and is
            // incremented before each read, so with start -1 the first read is at index 4.
            val last = count * 3
            var index = start + 4
            var value = 101 - seed * 2
            val bytes = ByteArray(last + 1)
            var position = -1
            // A null table replaces the start value with index + last.
            if (table == null) {
                value = index + last
                position = -1
            }
            while (true) {
                position++
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = table!![index] + value
            }
        }
    }
}
