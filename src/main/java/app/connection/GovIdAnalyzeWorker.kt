package app.connection

import android.graphics.BitmapFactory
import app.camera2.AutoCaptureRuleSet
import app.camera2.BarcodeInfo
import app.camera2.DocumentRule
import com.jalrador.sdk2.inquiry.governmentid.RawExtraction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import workflow2.Worker2
import java.io.File

/**
 * Reads a captured side of the ID and checks it against its part's rules: a part that requires
 * the PDF417 code is accepted only when the recognition engine reads one from the picture and the
 * code holds a driving licence record (its AAMVA header, ID number and first name). Emits one
 * [Analysis].
 */
internal class GovIdAnalyzeWorker(
    private val image: ImageRequest,
    private val rules: AutoCaptureRuleSet,
) : Worker2<GovIdAnalyzeWorker.Analysis> {

    sealed class Analysis {
        /** The capture meets the rules; [extraction] is what was read from it. */
        class Accepted(val extraction: RawExtraction?) : Analysis()

        /** The capture fails [rule]. */
        class Refused(val rule: DocumentRule) : Analysis()
    }

    class Factory {
        fun create(image: ImageRequest, rules: AutoCaptureRuleSet): GovIdAnalyzeWorker = GovIdAnalyzeWorker(image, rules)
    }

    override fun run(): Flow<Analysis> = flow {
        val barcodeRule = rules.rules.filterIsInstance<DocumentRule.BarcodePdf417Rule>().firstOrNull { it.isRequired }
        if (barcodeRule == null) {
            emit(Analysis.Accepted(null))
            return@flow
        }
        val bytes = File(image.path).readBytes()
        val payload = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { Pdf417Engine.read(it) }
        if (payload == null || BarcodeInfo.Pdf417BarcodeInfo(payload).parse == null) {
            emit(Analysis.Refused(barcodeRule))
        } else {
            emit(Analysis.Accepted(RawExtraction(BARCODE_PDF417, payload)))
        }
    }.flowOn(Dispatchers.Default)

    companion object {
        /** The extraction type the server reads a PDF417 code's record under. */
        const val BARCODE_PDF417 = "barcode_pdf417"
    }
}
