/*
 * Sets up the ID scan module through its Builder, which picks the document type and whether
 * tutorials show. The constructor copies the builder's values once, so changing the builder
 * afterwards does not change an IdScan already built. The other switches have fixed values in
 * every instance.
 */
package com.telrofen.welcome_sdk.modules

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.IdCategory

/**
 * The ID scan step: which document (null lets the user choose), which sides, and which screens
 * are shown around the capture.
 */
@Keep
class IdScan private constructor(builder: Builder) : BaseModule() {

    override val module: Modules get() = Modules.ID

    val idType: IdType? = builder.idType
    val scanStep: ScanStep = builder.scanStep
    val idCategory: IdCategory = builder.idCategory
    val isShowIdTutorials: Boolean = builder.showIdTutorials
    /**
     * The type chooser shows only when no type was set; calling setIdType(null) turns it back on.
     */
    val isShowIdTypeChooser: Boolean = builder.idType == null
    /**
     * Fixed for every instance; the Builder offers no way to change any of these.
     */
    val isDigitalIdEnabled: Boolean = false
    val isShowRetakeScreenForManualCapture: Boolean = true
    val isShowRetakeScreenForAutoCapture: Boolean = false
    val isEnabledFrontShownAsBackCheck: Boolean = true
    val isEnabledBackShownAsFrontCheck: Boolean = true
    val isStreamAudioEnabled: Boolean = false

    @Keep
    enum class IdType {
        ID,
        PASSPORT,
        DIGITAL_ID
    }

    @Keep
    enum class ScanStep {
        FRONT,
        BACK,
        BOTH
    }

    @Keep
    class Builder {
        internal var idType: IdType? = null
        /**
         * The Builder's own methods never change scanStep or idCategory, so through them every
         * scan covers both sides of the FIRST category.
         */
        internal var scanStep: ScanStep = ScanStep.BOTH
        internal var idCategory: IdCategory = IdCategory.FIRST
        internal var showIdTutorials: Boolean = true

        fun setIdType(idType: IdType?): Builder = apply { this.idType = idType }

        fun setShowIdTutorials(showIdTutorials: Boolean): Builder = apply { this.showIdTutorials = showIdTutorials }

        fun build(): IdScan = IdScan(this)
    }
}
