/*
 * Contract for reading and replacing a single string version value.
 */
package app.device

interface VersionHolder {
    fun setVersion(version: String)
    fun getVersion(): String
}
