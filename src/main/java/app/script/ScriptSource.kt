/*
 * Script input, as either JavaScript text or WebAssembly bytes with a name.
 */
package app.script

sealed class ScriptSource {
    data class Js(val content: String) : ScriptSource()

    data class Wasm(val bytes: ByteArray, val name: String = "wasm") : ScriptSource()
}
