/*
 * Holds the document rules to apply, empty by default and parcelable.
 */
package app.camera2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class AutoCaptureRuleSet public constructor(
    public val rules: List<DocumentRule> = emptyList()
) : Parcelable
