/*
 * Checks whether a payment app is installed and where to get it.
 */
package app.navigation2

/**
 * App installation checker
 */
interface AppChecker {
    fun isInstalled(app: PaymentApp): Boolean
    fun getStoreUrl(app: PaymentApp): String
}
