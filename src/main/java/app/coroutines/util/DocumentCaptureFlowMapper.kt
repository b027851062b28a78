/*
 * Maps a document capture task to the observable that drives its screens. It reads the shared
 * context from presenter.documentCaptureProcessor and screen results from presenter.results. When
 * a task requires NFC on a device without it, the task takes a separate path that ends on the
 * NFC-required result. Otherwise a capture request, a document selection stream and a front-side
 * capture stream are built and combined into the single returned observable.
 */
package app.coroutines.util

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.DocSide
import com.ixsafen.workflow.internal.ui.processor.CaptureDocumentHelper
import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromRunnable
import app.rx.mixed.ObservableResult
import app.rx.observable.ObservableWithHandler
import app.rx.observable.SubjectObservable
import capture.flow.CaptureDocumentErrorFilter
import capture.flow.CaptureDocumentRequest
import capture.flow.DocumentSelectedFilter
import capture.flow.DocumentSelectionRequest
import capture.flow.NfcRequiredFilter
import app.collections.CollectionUtils
import app.util.bridge.IntHashing
import io.reactivex.rxjava3.core.Observable
import workflowstate.FlowResult

/**
 * Starts processing of a DocumentCaptureTask:
 * - NFC required but not supported by the device: navigates away and waits for the NFC-required result
 * - One country with one document type: the selection is emitted directly
 * - Otherwise: the user chooses the document (and the country, if there are several) on the selection screen
 * The front side capture runs alongside and the whole flow is retried on capture errors.
 */
internal class DocumentCaptureFlowMapper(
    private val presenter: CardViewedRef
) : ThrowingFunction<Any, Any> {

    override fun apply(data: Any): Any {
        val documentCaptureTask = data as SubmitTaskManager.DocumentCaptureTask
        val flowContext = presenter.documentCaptureProcessor
        val results = SubjectObservable(presenter.results)

        // Only NFCOptions.Enabled.Required can block the flow. Any other NFC option, or a device
        // whose isNfcSupported is true, goes to the capture branch.
        return if (documentCaptureTask.nfcOptions == NFCOptions.Enabled.Required && flowContext.e.isNfcSupported.not()) {
            // Navigation runs eagerly inside apply, before anyone subscribes to the returned
            // stream.
            flowContext.a.navigateTo(NavigateAction)
            IntHashing.ofType(
                FlowResult.Screen.NfcRequired::class.java,
                results.l(NfcRequiredFilter.INSTANCE)
            ).r(
                com.ixsafen.workflow.internal.ui.processor.g_2.a
            )
        } else {
            val captureRequest = CompletableFromRunnable(CaptureDocumentRequest(flowContext, documentCaptureTask))
            val documentTypes = documentCaptureTask.documentTypes
            val documentSelection =
                if (documentTypes.size == 1 && (CollectionUtils.first(documentTypes.values) as List<*>).size == 1) {
                    val code = CollectionUtils.first(documentTypes.keys) as CountryCode
                    val type = CollectionUtils.firstOfList(
                        CollectionUtils.first(documentTypes.values) as List<*>
                    ) as DocumentType
                    // Observable.just emits the selection as soon as it is subscribed, so nothing
                    // from presenter.results is awaited on this path.
                    Observable.just(FlowResult.Screen.DocumentSelected(type, code))
                } else {
                    // A country is preselected only when the map has exactly one key. One country
                    // with two types passes that code, while two countries or an empty map pass
                    // null.
                    val code = if (documentTypes.keys.size == 1) {
                        CollectionUtils.first(documentTypes.keys) as CountryCode
                    } else {
                        null
                    }
                    // The selection screen is requested through DocumentSelectionRequest, and the
                    // chosen document is then read from results matched by DocumentSelectedFilter.
                    ObservableResult(
                        CompletableFromRunnable(DocumentSelectionRequest(flowContext, code, documentCaptureTask)),
                        IntHashing.ofType(
                            FlowResult.Screen.DocumentSelected::class.java,
                            results.l(DocumentSelectedFilter.INSTANCE)
                        )
                    )
                }

            // Each selection is switch-mapped into the processing stage built from the context,
            // results and task. A newer selection therefore replaces the work started for an older
            // one.
            val documentCapture = ObservableResult(captureRequest, documentSelection)
                .switchMap(
                    com.ixsafen.workflow.internal.ui.processor.f_2(
                        flowContext, results, documentCaptureTask
                    )
                )

            val captureDocumentHelper = flowContext.c
            // Front-side capture uses the same results stream with DocSide.FRONT and the context's
            // helper, and it runs alongside the document capture stream.
            val sideCapture = CaptureDocumentHelper.a(results, DocSide.FRONT).switchMap(
                com.ixsafen.workflow.internal.ui.processor.a_2(
                    documentCaptureTask, captureDocumentHelper, results
                )
            )
            // CaptureDocumentErrorFilter decides which errors qualify for the retry, and a count
            // of Long.MAX_VALUE sets no practical cap on it.
            Observable.s(
                documentCapture,
                ObservableWithHandler(
                    sideCapture, com.ixsafen.workflow.internal.ui.processor.b_2.a
                )
            ).v(
                Long.MAX_VALUE,
                CaptureDocumentErrorFilter.INSTANCE
            )
        }
    }
}
