/*
 * Compares the signing certificates of the running app with those of another named package through
 * PackageManager.
 */
package signing

import android.content.Context
import android.content.pm.PackageManager

class PackageSignatureChecker(context: Context, val otherPackageName: String) :
    SignatureChecker {

    val packageManager: PackageManager = context.packageManager
    val packageName: String = context.packageName

    /**
     * Only SIGNATURE_MATCH counts, so a mismatch, an unsigned app or an uninstalled package all
     * give false.
     */
    override fun hasMatchingSignature(): Boolean {
        return (
            packageManager.checkSignatures(
                packageName,
                otherPackageName
            ) == PackageManager.SIGNATURE_MATCH
            )
    }
}
