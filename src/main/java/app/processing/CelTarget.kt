/*
 * Holds a JsTarget and a WasmTarget as one value, compared by both.
 */
package app.processing

data class CelTarget(
    val js: JsTarget,
    val wasm: WasmTarget,
)
