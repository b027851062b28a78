/*
 * Describes the face-attributes model through the ModelDescriptor contract: fixed file names, a
 * preference key, a raw resource id and a checksum, plus the FaceAttributesDetectorKit built from
 * the model. withModelPath and withThreads pack their inputs into an Any? array and send it
 * through dispatchInvoke, which picks initKit or setThreads by comparing a computed value with 1
 * and returns the instance. initKit must succeed before setThreads or getDetectorKit runs, because
 * both read the lateinit detectorKit. Most methods also update two companion counters shared by
 * all instances, and some check their parity before returning.
 */
package com.telrofen.welcome_sdk.commons.attributes

import Bw.s_2
import android.content.SharedPreferences
import com.telrofen.core_light.R
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.RecogKitInitException
import com.telrofen.welcome_sdk.commons.components.WelcomeComponents
import app.common.CallbackAdapter
import app.sql.escape.CompositeHelpers
import java.io.File

class FaceAttributesModel : ModelDescriptor<FaceAttributesModel, FaceAttributesDetectorKit> {
    /**
     * Assigned only in initKit. Because it is lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var detectorKit: FaceAttributesDetectorKit

    /**
     * The counters live in the companion object, so every instance reads and writes the same pair.
     * They start at 1 and 0, and each update takes a non-negative sum modulo 128, which keeps them
     * in 0..127.
     */
    companion object {
        private var sequence = 1
        private var lastIndex = 0

        // Chooses between loading the kit from a path and setting its thread count, based on the mixed arguments.
        @JvmStatic
        @Throws(RecogKitInitException::class)
        fun dispatchInvoke(args: Array<Any?>, step: Int, seed1: Int, seed2: Int, nextVal: Int, prevVal: Int, seed0: Int): Any? {
            // By De Morgan, this is seed0 and not prevVal, bit by bit.
            val flagA = (seed0.inv() or prevVal).inv()
            // This is (prevVal and nextVal) or flagA. flagC on the next line is the plain bitwise
            // or of the two values.
            val flagB = (prevVal.inv() or nextVal.inv()).inv() or flagA
            val flagC = prevVal or nextVal
            // state combines seed1, seed2, step and the sum of the two fixed values, and it feeds
            // both coefficients of the check below.
            val state = CompositeHelpers.squareOfLinear(seed1, -2104995841, -39394691 * seed2 + (prevVal + nextVal + step))
            // A result other than 1 sends args to initKit, and exactly 1 sends them to setThreads.
            // args must therefore have the shape the chosen branch casts: [model, String path] or
            // [model, Number threads, Number]. Otherwise the cast throws ClassCastException.
            if (CallbackAdapter.computeQuadratic(state, -1450508288,
                    1996616689 * seed1 + (1055723859 * seed2 + (1773845519 * step + (613 * flagC + (613 * flagB + (-613 * flagA + (1773844906 * nextVal + (1773844906 * prevVal - 1404835566))))))),
                    -778371072,
                    -289079296 * state + (-319553536 * seed1 + (-1529085952 * seed2 + (-754188288 * step + (1126725195 * flagC + (1126725195 * flagB + (-1126725195 * flagA + (-1880913482 * nextVal + (-1880913482 * prevVal + 198443008))))))))) != 1) {
                return initKit(args)
            }
            return setThreads(args)
        }

        @Throws(RecogKitInitException::class)
        private fun initKit(args: Array<Any?>): Any {
            val self = args[0] as FaceAttributesModel
            val path = args[1] as String
            // A RecogKitInitException from the constructor propagates out through dispatchInvoke
            // to the caller. The field is replaced only after construction succeeds, so a failed
            // load leaves any earlier kit in place.
            self.detectorKit = FaceAttributesDetectorKit(path)
            // Example: with sequence at its starting value 1, lastIndex becomes 52, which is even,
            // so the model is returned.
            lastIndex = (sequence + 51) % 128
            if (lastIndex % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return self
        }

        private fun setThreads(args: Array<Any?>): Any {
            val self = args[0] as FaceAttributesModel
            val threads = (args[1] as Number).toInt()
            (args[2] as Number).toInt()
            sequence = (lastIndex + 73) % 128
            // This reads detectorKit, so initKit must already have succeeded on this instance. The
            // second argument passed to setNumThreads is always 0 here.
            self.detectorKit.setNumThreads(threads, 0)
            // Example continuing from lastIndex 52: sequence becomes 125, then lastIndex becomes
            // 202 % 128 = 74, which is even, so the model is returned.
            lastIndex = (sequence + 77) % 128
            return if (lastIndex % 2 == 0) {
                self
            } else {
                throw NullPointerException()
            }
        }
    }

    /**
     * Returns the kit while stepping the counters twice. The kit comes back only when lastIndex+93
     * is odd and the second sum is even. Example: from lastIndex 74, 167 is odd, sequence becomes
     * 39, 39+85 = 124 is even, and the kit is returned.
     */
    private fun requireDetectorKit(): FaceAttributesDetectorKit {
        val next = lastIndex + 93
        var index = next % 128
        sequence = index
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        val kit = detectorKit
        index += 85
        lastIndex = index % 128
        if (index % 2 != 0) {
            throw NullPointerException()
        }
        return kit
    }

    /**
     * The odd branch calls requireDetectorKit once. Example: lastIndex 74 gives 141 % 128 = 13,
     * which is odd.
     */
    override fun getDetectorKit(): FaceAttributesDetectorKit {
        sequence = (lastIndex + 67) % 128
        return if (sequence % 2 == 0) {
            requireDetectorKit().also { throw ArithmeticException("/ by zero") }
        } else {
            requireDetectorKit()
        }
    }

    /**
     * Example: with sequence 1, lastIndex becomes 68, which is even, so the name is returned.
     */
    override fun getModelFileName(): String {
        lastIndex = (sequence + 67) % 128
        return if (lastIndex % 2 == 0) {
            "face_attributes_v1_3_f16.encnnmodelv2"
        } else {
            throw NullPointerException()
        }
    }

    /**
     * Returns only when (lastIndex+109) % 128 is odd. Example: 109 when lastIndex is 0.
     */
    override fun getVersionPrefKey(): String {
        sequence = (lastIndex + 109) % 128
        if (sequence % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return "prefsFaModelVersion"
    }

    /**
     * The resource id comes from the core_light R class, not this package's own. It is returned
     * when the updated sequence is odd, such as 69 from lastIndex 0.
     */
    override fun getModelResId(): Int {
        sequence = (lastIndex + 69) % 128
        return if (sequence % 2 == 0) {
            throw NullPointerException()
        } else {
            R.raw.face_attributes_v1_3_f16
        }
    }

    /**
     * The check value is (sequence+119) % 128, for example 120 from sequence 1. In the even
     * branch, the four names are passed in this order as varargs to s_2.h, and its List<String>
     * result is returned.
     */
    override fun getModelFileNames(): List<String> {
        lastIndex = (sequence + 59 + 60) % 128
        return if (lastIndex % 2 != 0) {
            s_2.h(*(arrayOfNulls<String>(4).also {
                it[0] = "mask_model_020420_q.encnnmodel"
                it[1] = "mask_model_020420_q.encnnmodelv2"
                it[4] = "bf_attrib_4c2e6389eb06495abd31aa32de3c5664_30.encnnmodelv2"
                it[5] = "bf_attrib_31b8f9d92fb345c2b4bbdd222792562c_0.encnnmodelv2"
            } as Array<String>))
        } else {
            s_2.h(
                "mask_model_020420_q.encnnmodel",
                "mask_model_020420_q.encnnmodelv2",
                "bf_attrib_4c2e6389eb06495abd31aa32de3c5664_30.encnnmodelv2",
                "bf_attrib_31b8f9d92fb345c2b4bbdd222792562c_0.encnnmodelv2"
            )
        }
    }

    /**
     * Packs [this, size, 0], the shape setThreads casts, and casts the dispatcher's result back to
     * FaceAttributesModel.
     */
    @Throws(RecogKitInitException::class)
    override fun withThreads(size: Int): ModelDescriptor<FaceAttributesModel, FaceAttributesDetectorKit> {
        sequence = (lastIndex + 57) % 128
        val args1: Array<Any?> = arrayOf(this, size, 0)
        val uptime0 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val uptime1 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val uptime2 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        // uptime0 fills seed0, uptime1 fills step, uptime2 fills seed2, and a fourth reading fills
        // seed1. The two constants fill nextVal and prevVal.
        val model = dispatchInvoke(args1,
            uptime1,
            WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis(),
            uptime2,
            1125799687,
            -1125799686,
            uptime0
        ) as FaceAttributesModel
        lastIndex = (sequence + 73) % 128
        return model
    }

    /**
     * Delegates to the ModelDescriptor default implementation. The descriptor is returned only
     * when sequence+47 is even.
     */
    override fun withPrefsAndFile(preferences: SharedPreferences, file: File): ModelDescriptor<FaceAttributesModel, FaceAttributesDetectorKit> {
        sequence = (lastIndex + 97) % 128
        val descriptor = super.withPrefsAndFile(preferences, file)
        val next = sequence + 47
        lastIndex = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return descriptor
    }

    /**
     * Packs [this, path], the shape initKit casts. Any RecogKitInitException from building the kit
     * reaches the caller unchanged.
     */
    @Throws(RecogKitInitException::class)
    override fun withModelPath(path: String): ModelDescriptor<FaceAttributesModel, FaceAttributesDetectorKit> {
        lastIndex = (sequence + 77) % 128
        val args1: Array<Any?> = arrayOf(this, path)
        val uptime0 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val uptime1 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val uptime2 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val model = dispatchInvoke(args1,
            uptime1,
            WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis(),
            uptime2,
            -738524100,
            738524100,
            uptime0
        ) as FaceAttributesModel
        lastIndex = (sequence + 113) % 128
        return model
    }

    /**
     * Returns a fixed constant. Nothing here is computed from the model file.
     */
    override fun getModelChecksum(): String {
        sequence = (lastIndex + 49) % 128
        if (sequence % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return "3a92be54d5edbc64a78b1c03cd5d7d0c215e616457a5450fa04aa8918f6438ff"
    }

    /**
     * Uses the same packing and dispatcher constants as withModelPath, but leaves the counters
     * untouched.
     */
    @Throws(RecogKitInitException::class)
    private fun loadWithPath(path: String): FaceAttributesModel {
        val args1: Array<Any?> = arrayOf(this, path)
        val uptime0 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val uptime1 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val uptime2 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        return dispatchInvoke(args1,
            uptime1,
            WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis(),
            uptime2,
            -738524100,
            738524100,
            uptime0
        ) as FaceAttributesModel
    }

    /**
     * Works like withThreads, except that the caller chooses the third element and the counters
     * are not updated.
     */
    @Throws(RecogKitInitException::class)
    private fun loadWithThreads(threads: Int, reserved: Int): FaceAttributesModel {
        val args1: Array<Any?> = arrayOf(this, threads, reserved)
        val uptime0 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val uptime1 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        val uptime2 = WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis()
        return dispatchInvoke(args1,
            uptime1,
            WelcomeComponents.WelcomeRepositoryComponentImpl.UnsecureRetrofitProvider.currentUptimeMillis(),
            uptime2,
            1125799687,
            -1125799686,
            uptime0
        ) as FaceAttributesModel
    }
}
