/*
 * Implements AppChecker with the package manager for the install check and a Play Store details
 * link built from the package name.
 */
package app.navigation2

import android.content.Context
import android.content.pm.PackageManager

class PackageAppChecker(
    private val applicationContext: Context
) : AppChecker {

    override fun isInstalled(app: PaymentApp): Boolean {
        val packageName = app.packageName
        return try {
            // Flags 0 requests no extra package details; only whether the lookup succeeds matters.
            applicationContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // The lookup throws this exception when no package by that name is known, which is
            // read as not installed.
            false
        }
    }

    override fun getStoreUrl(app: PaymentApp): String {
        return "https://play.google.com/store/apps/details?id=${app.packageName}"
    }
}
