/*
 * Pairs a package checker with a fixed, shared list of browser package names held in the companion
 * object.
 */
package app.returnlink

import app.packages.EmbedResolver

internal class BrowserPackages(
    val packageChecker: EmbedResolver,
) {
    companion object {

        val browserPackages = listOf(
            "com.android.chrome",
            "com.brave.browser",
            "com.sec.android.app.sbrowser",
            "org.mozilla.firefox",
            "com.microsoft.emmx",
        )
    }
}
