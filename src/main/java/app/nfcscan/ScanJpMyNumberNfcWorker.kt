/*
 * Runs one My Number card NFC scan as a worker. run launches the reader activity, suspends until a
 * JpMyNumberNfcResult comes back through NfcResultSource, pauses for a resource-defined time and
 * then emits that single result.
 */
package app.nfcscan

import android.content.Context
import android.content.res.Resources
import androidx.activity.result.ActivityResultLauncher
import com.jalrador.sdk2.inquiry.jpmynumber.JpMyNumberNfcResult
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.sandbox.SandboxFlags
import util.FlowUtils
import worker.Worker
import workflow2.Worker2

/**
 * A worker that launches the nfc reader activity and waits for its result. Once the result
 * arrives it waits for the configured sample duration before emitting it.
 */
internal class ScanJpMyNumberNfcWorker(
    private val jpMyNumberNfcReaderLauncher: ActivityResultLauncher<JpMyNumberNfcReaderConfig>,
    private val context: Context,
    private val sandboxFlags: SandboxFlags,
    val validOperation: MyNumberCard,
    val nfcStrings: JpMyNumberNfcStrings?,
    val transitionComponents: JpMyNumberNfcScan.TransitionComponents?,
    val styles: JpMyNumberNfcScan.JpMyNumberNfcScanStyles?,
    val stepStyle: StepStyles.UiStepStyle?,
    private val fakePocketSign: Boolean
) : Worker<JpMyNumberNfcResult>, Worker2<JpMyNumberNfcResult> {
    /**
     * Worker2 sees two workers as equivalent only when they are the same instance, because the
     * class does not override equals.
     */
    override fun isEquivalentTo(other: Worker2<*>): Boolean = equals(other)

    /**
     * Worker, by contrast, treats any two ScanJpMyNumberNfcWorker instances as doing the same
     * work, whatever their operation or strings.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean = otherWorker is ScanJpMyNumberNfcWorker

    override fun run(): Flow<JpMyNumberNfcResult> = flow {
        val passwords = validOperation.passwords

        // The real reader is used unless the sandbox flag and the fake NFC flag are both set. For
        // example, isSandbox true with isFakeNfc false still gives REAL; only when both flags are
        // set does fakePocketSign pick between the fake methods.
        val scanMethod = when {
            !sandboxFlags.isSandbox || !sandboxFlags.isFakeNfc -> ScanMethod.REAL
            fakePocketSign -> ScanMethod.FAKE_POCKET_SIGN
            else -> ScanMethod.FAKE_DEFAULT
        }

        val config = JpMyNumberNfcReaderConfig(
            validOperation.operation,
            nfcStrings,
            transitionComponents,
            styles,
            stepStyle,
            null,
            scanMethod
        )
        jpMyNumberNfcReaderLauncher.launch(config, null)
        // launch does not wait for the activity, so the flow suspends here on NfcResultSource for
        // the outcome.
        val result: JpMyNumberNfcResult = FlowUtils.awaitFirst(NfcResultSource())

        try {
            // delay reads the integer resource as milliseconds; if the resource is absent, the
            // exception is caught and the result goes out with no pause.
            delay(context.resources.getInteger(R.integer.nfc_sample_duration).toLong())
        } catch (e: Resources.NotFoundException) {
            // Without a sample duration the result is emitted right away.
        }

        emit(result)
    }

    /**
     * Creates [ScanJpMyNumberNfcWorker] instances.
     */
    interface ScanJpMyNumberNfcWorkerFactory {
        fun create(
            validOperation: MyNumberCard,
            nfcStrings: JpMyNumberNfcStrings?,
            transitionComponents: JpMyNumberNfcScan.TransitionComponents?,
            styles: JpMyNumberNfcScan.JpMyNumberNfcScanStyles?,
            stepStyle: StepStyles.UiStepStyle?,
            fakePocketSign: Boolean
        ): ScanJpMyNumberNfcWorker
    }

}
