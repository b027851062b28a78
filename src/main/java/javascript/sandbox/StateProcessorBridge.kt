/*
 * Runs a state-processing script inside an androidx JavaScriptSandbox isolate and exposes it as an
 * InquiryApi. sendEvents sets up the isolate: it closes any earlier isolate and creates a new one.
 * It then resolves every name to a script source in parallel, evaluates the JavaScript sources and
 * initialises each WASM module. createSession and fetchConfig run scripts against that shared
 * isolate field, so they need a completed sendEvents call first. Before that, reading the
 * uninitialised field throws, and the error comes back as a failure.
 */
package javascript.sandbox

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebView
import androidx.concurrent.futures.await
import androidx.javascriptengine.JavaScriptIsolate
import androidx.javascriptengine.JavaScriptSandbox
import app.inquiry.api.InquiryApi
import io.primer.android.core.logging.internal.LogReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import resource.JsResourceDataSource
import app.script.ScriptSource

internal class StateProcessorBridge(
    private val sandbox: JavaScriptSandboxProvider,
    private val logger: LogReporter,
    private val resources: JsResourceDataSource,
) : InquiryApi {
    /**
     * Replaced on every sendEvents call and read by createSession and fetchConfig.
     */
    private lateinit var isolate: JavaScriptIsolate

    /**
     * Suspends until the isolate's evaluation future completes and returns the script's string
     * result; a failed evaluation surfaces as an exception that the callers turn into a failure.
     */
    private suspend fun JavaScriptIsolate.evaluateAsync(script: String): String =
        evaluateJavaScriptAsync(script).await()

    // Failures become Result.failure; cancellation is rethrown to the caller.
    @SuppressLint("RequiresFeature")
    override suspend fun sendEvents(events: List<String>): Result<Unit> =
        try {
            val sbox = sandbox.get()
            val resolved =
                coroutineScope {
                    // The previous isolate is closed before it is replaced, so this bridge keeps
                    // at most one isolate open.
                    if (this@StateProcessorBridge::isolate.isInitialized) {
                        this@StateProcessorBridge.isolate.close()
                    }
                    isolate = sbox.createIsolate()
                    // Each event string is used as a resource key and fetched concurrently;
                    // awaitAll returns results in input order, so scripts are evaluated in the
                    // order given.
                    events.map { resource ->
                        async { resources.get(resource) }
                    }
                }.awaitAll()
            // A local copy pins the isolate created above for the rest of this call.
            val isolate = this.isolate
            val wasmResources = resolved.filterIsInstance<ScriptSource.WasmSource>()
            // This check runs before anything is evaluated, because passing WASM bytes needs
            // array-buffer transfer; below API 26 the provider name is left blank.
            if (wasmResources.isNotEmpty() &&
                !sbox.isFeatureSupported(JavaScriptSandbox.JS_FEATURE_PROVIDE_CONSUME_ARRAY_BUFFER)
            ) {
                val webViewProvider =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WebView.getCurrentWebViewPackage()?.packageName ?: ""
                    } else {
                        ""
                    }
                error(
                    "JavaScriptSandbox does not support " +
                        "JS_FEATURE_PROVIDE_CONSUME_ARRAY_BUFFER; cannot load " +
                        "${wasmResources.size} WASM resource(s). The Android System " +
                        "WebView is likely too old (provider=$webViewProvider).",
                )
            }
            // All JavaScript sources are evaluated before any WASM module is initialised.
            resolved.filterIsInstance<ScriptSource.JsSource>().forEach { resource ->
                isolate.evaluateAsync(resource.content)
            }
            // The bytes are registered under the resource name, and the init script consumes that
            // same name, which is inserted into a single-quoted JavaScript string.
            wasmResources.forEach { resource ->
                isolate.provideNamedData(resource.name, resource.bytes)

                val wasmInitScript =
                    """
                    (async () => {
                        const buffer = await android.consumeNamedDataAsArrayBuffer('${resource.name}');
                        await wasm_bindgen(buffer);
                    })();
                    """.trimIndent()

                isolate.evaluateAsync(wasmInitScript)
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    override suspend fun createSession(
        schema: String,
        state: String,
        sdkContext: String,
        actionId: String,
        outcome: String,
        response: String,
    ): Result<String> =
        try {
            // schema, state, sdkContext and response are inserted as raw JavaScript expressions,
            // so they must already be valid literals; actionId and outcome are quoted, so ab
            // becomes "ab".
            val script =
                """
                (async (schema, state, sdkContext, actionId, outcome, response) => {
                    const processor = await StateProcessor.createStateProcessor(JSON.stringify(schema), sdkContext);
                    const result = await processor.applyResult(
                        state,
                        actionId,
                        outcome,
                        response
                    );
                    return JSON.stringify(result);
                })
                """.trimIndent() +
                    "($schema, $state, $sdkContext, ${JSONObject.quote(actionId)}, ${JSONObject.quote(outcome)}, $response)"
            // The result is the JSON text of what applyResult produced.
            Result.success(isolate.evaluateAsync(script))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    override suspend fun fetchConfig(
        schema: String,
        state: String,
        sdkContext: String,
    ): Result<String> =
        try {
            // Uses the same splicing rule as createSession but calls initialize with only the
            // state.
            val script =
                """
                (async (schema, state, sdkContext) => {
                    const processor = await StateProcessor.createStateProcessor(JSON.stringify(schema), sdkContext);
                    const result = await processor.initialize(state);
                    return JSON.stringify(result);
                })
                """.trimIndent() + "($schema, $state, $sdkContext)"
            Result.success(isolate.evaluateAsync(script))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
