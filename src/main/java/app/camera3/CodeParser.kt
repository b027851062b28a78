/*
 * Turns a scanned or typed string into a scan result, or null.
 */
package app.camera3

fun interface CodeParser {
    fun parse(input: String): ScanResult?
}
