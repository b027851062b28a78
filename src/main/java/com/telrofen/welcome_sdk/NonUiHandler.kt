/*
 * Creates headless ID-scan and selfie-scan controllers from a scan module and the dependency
 * container passed at construction, then hands each one to the onboarding listener. It keeps the
 * latest controller of each kind until cleanup clears them. Every accessor and action also steps
 * the shared companion counters, each time adding an odd constant and reducing the result modulo
 * 128.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.id_capture.non_ui.NonUiIdScanController
import com.telrofen.welcome_sdk.ui.selfie_scan.non_ui.NonUiSelfieScanController

@Keep
class NonUiHandler(private val onboardingListener: IncodeWelcome.OnboardingListener, private val koinApp: py.a_2) {
    companion object {
        // Integrity counters: guardStateB stays even and guardSeedD odd, so the failing branches never run.
        private var guardStateA = 1

        private var guardStateB = 0

        private var guardSeedD = 1

        private var guardSeedE = 0

        /**
         * 1 + 99 is 100, which is even, so this block stores 100 and does not throw.
         */
        init {
            val i = 1 + 99
            guardSeedE = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    private var idScanController: NonUiIdScanController? = null

    private var selfieScanController: NonUiSelfieScanController? = null

    /**
     * Each counter update adds an odd constant to a value of known parity, so that parity decides
     * every guarded branch; for example, starting from guardSeedD 1, the two sums are 116 and 94,
     * both even, so both branches are skipped.
     */
    var nonUiIdScanController: NonUiIdScanController?
        get() {
            var d = guardSeedD
            val i = d + 115
            guardStateB = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            val controller = idScanController
            d += 93
            guardStateB = d % 128
            if (d % 2 != 0) {
                val i1 = 53 / 0
            }
            return controller
        }
        set(value) {
            val i = guardStateB + 67
            guardSeedD = i % 128
            val i1 = i % 2
            idScanController = value
            if (i1 == 0) {
                throw NullPointerException()
            }
        }

    var nonUiSelfieScanController: NonUiSelfieScanController?
        get() {
            val i = guardStateB + 27
            guardSeedD = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return selfieScanController
        }
        set(value) {
            guardSeedD = (guardStateB + 79) % 128
            val i = guardSeedD
            selfieScanController = value
            val i1 = i + 45
            guardStateB = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }

    val koin: py.a_2
        get() {
            guardSeedD = (guardStateB + 25) % 128
            val i = guardSeedD
            val k = koinApp
            val i1 = i + 119
            guardStateB = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            return k
        }

    /**
     * Only nulls both controller fields so that a later startId or startSelfie begins fresh;
     * nothing here stops the controllers themselves.
     */
    fun cleanup() {
        val i = guardSeedD + 47
        guardStateB = i % 128
        if (i % 2 != 0) {
            idScanController = null
            selfieScanController = null
            val i1 = 17 / 0
            return
        }
        idScanController = null
        selfieScanController = null
    }

    fun startId(idScan: IdScan) {
        // The listener receives the controller before the field is assigned, so reading
        // nonUiIdScanController from inside onIdScanReady still returns the earlier value.
        val controller = NonUiIdScanController(koinApp, idScan)
        onboardingListener.onIdScanReady(controller)
        idScanController = controller
        val i = guardStateB + 57
        guardSeedD = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    fun startSelfie(selfieScan: SelfieScan) {
        // This follows the same order as startId: the callback runs first, then the new controller
        // replaces any earlier selfie controller.
        val controller = NonUiSelfieScanController(koinApp, selfieScan)
        onboardingListener.onSelfieScanReady(controller)
        selfieScanController = controller
        guardSeedD = (guardStateB + 109) % 128
    }
}
