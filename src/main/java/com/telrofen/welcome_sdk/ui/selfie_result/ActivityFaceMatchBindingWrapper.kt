/*
 * Adapts two alternative face-match screen bindings, FaceMatchBinding and FaceMatchV2Binding, into
 * one object so callers can reach the same set of views without knowing which layout was inflated.
 * Each constructor copies view references from its binding into the private fields once, and the
 * getters hand those same references back. The two layouts differ in the progress text views: the
 * first supplies a single progressText, the second a title and a subtitle. Callers must therefore
 * handle null for whichever views the chosen binding lacks. A companion object also keeps shared
 * counter state behind a cached uptime value.
 */
package com.telrofen.welcome_sdk.ui.selfie_result

import android.os.SystemClock
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.telrofen.welcome_sdk.binding.FaceMatchBinding
import com.telrofen.welcome_sdk.binding.FaceMatchV2Binding
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage
import com.telrofen.welcome_sdk.views.IncodeTextView

/**
 * Holds no logic beyond the field copies; every field is a val assigned once in a constructor, so
 * a wrapper keeps pointing at the views of the binding it was built from.
 */
class ActivityFaceMatchBindingWrapper {

    private val root: ConstraintLayout
    /**
     * Filled from ivLogoTop in the first layout and from ivLogoTopV2 in the second, so callers
     * reading the logo need not know which id the layout uses.
     */
    private val ivLogoTop: ImageView
    private val progressBarContainer: LinearLayout
    private val containerMatchingImages: ConstraintLayout
    private val userAlreadyExistsBalloon: ImageView
    private val submitOnlyState: ImageView
    /**
     * These three are the only nullable views: progressText is set for FaceMatchBinding, while
     * progressTextTitle and progressTextSubtitle are set for FaceMatchV2Binding.
     */
    private val progressText: IncodeTextView?
    private val progressTextTitle: IncodeTextView?
    private val progressTextSubtitle: IncodeTextView?
    private val leftHeader: IncodeTextView
    private val rightHeader: IncodeTextView
    private val bottomContainer: LinearLayout
    private val bottomHeader: IncodeTextView
    private val leftPhoto: RoundedCornersFixedWidthSquareImage
    private val leftUnknown: IncodeTextView
    private val rightPhoto: RoundedCornersFixedWidthSquareImage
    private val rightUnknown: IncodeTextView
    private val bottomPhoto: RoundedCornersFixedWidthSquareImage
    private val bottomUnknown: IncodeTextView
    private val rightContainer: LinearLayout
    private val leftContainer: LinearLayout
    private val spoofWarning: IncodeTextView
    private val spoofWarningContainer: LinearLayout
    private val bottomResultMark: ImageView
    private val rightResultMark: ImageView
    private val topHeader: IncodeTextView
    private val containerUserAlreadyExists: Group

    /**
     * Takes the single progress text view and leaves the title and subtitle null.
     */
    constructor(binding: FaceMatchBinding) {
        root = binding.rootLayout
        ivLogoTop = binding.ivLogoTop
        progressBarContainer = binding.progressBarContainer
        containerMatchingImages = binding.containerMatchingImages
        userAlreadyExistsBalloon = binding.userAlreadyExistsBalloon
        submitOnlyState = binding.submitOnlyState
        progressText = binding.progressText
        progressTextTitle = null
        progressTextSubtitle = null
        leftHeader = binding.leftHeader
        rightHeader = binding.rightHeader
        bottomContainer = binding.bottomContainer
        bottomHeader = binding.bottomHeader
        leftPhoto = binding.leftPhoto
        leftUnknown = binding.leftUnknown
        rightPhoto = binding.rightPhoto
        rightUnknown = binding.rightUnknown
        bottomPhoto = binding.bottomPhoto
        bottomUnknown = binding.bottomUnknown
        rightContainer = binding.rightContainer
        leftContainer = binding.leftContainer
        spoofWarning = binding.spoofWarning
        spoofWarningContainer = binding.spoofWarningContainer
        bottomResultMark = binding.bottomResultMark
        rightResultMark = binding.rightResultMark
        topHeader = binding.topHeader
        containerUserAlreadyExists = binding.containerUserAlreadyExists
    }

    /**
     * Takes the title and subtitle progress views and leaves progressText null; apart from the
     * logo, every other view maps from the property of the same name.
     */
    constructor(binding: FaceMatchV2Binding) {
        root = binding.rootLayout
        ivLogoTop = binding.ivLogoTopV2
        progressBarContainer = binding.progressBarContainer
        containerMatchingImages = binding.containerMatchingImages
        userAlreadyExistsBalloon = binding.userAlreadyExistsBalloon
        submitOnlyState = binding.submitOnlyState
        progressText = null
        progressTextTitle = binding.progressTextTitle
        progressTextSubtitle = binding.progressTextSubtitle
        leftHeader = binding.leftHeader
        rightHeader = binding.rightHeader
        bottomContainer = binding.bottomContainer
        bottomHeader = binding.bottomHeader
        leftPhoto = binding.leftPhoto
        leftUnknown = binding.leftUnknown
        rightPhoto = binding.rightPhoto
        rightUnknown = binding.rightUnknown
        bottomPhoto = binding.bottomPhoto
        bottomUnknown = binding.bottomUnknown
        rightContainer = binding.rightContainer
        leftContainer = binding.leftContainer
        spoofWarning = binding.spoofWarning
        spoofWarningContainer = binding.spoofWarningContainer
        bottomResultMark = binding.bottomResultMark
        rightResultMark = binding.rightResultMark
        topHeader = binding.topHeader
        containerUserAlreadyExists = binding.containerUserAlreadyExists
    }

    /**
     * Plain accessors returning the stored references; getProgressText, getProgressTextTitle and
     * getProgressTextSubtitle may return null depending on which constructor ran.
     */
    fun getBottomHeader() = bottomHeader
    fun getProgressTextTitle() = progressTextTitle
    fun getProgressTextSubtitle() = progressTextSubtitle
    fun getRightPhoto() = rightPhoto
    fun getLeftContainer() = leftContainer
    fun getRightHeader() = rightHeader
    fun getTopHeader() = topHeader
    fun getSubmitOnlyState() = submitOnlyState
    fun getLeftHeader() = leftHeader
    fun getContainerUserAlreadyExists() = containerUserAlreadyExists
    fun getProgressBarContainer() = progressBarContainer
    fun getProgressText() = progressText
    fun getBottomContainer() = bottomContainer
    fun getLeftUnknown() = leftUnknown
    fun getContainerMatchingImages() = containerMatchingImages
    fun getIvLogoTop() = ivLogoTop
    fun getSpoofWarningContainer() = spoofWarningContainer
    fun getUserAlreadyExistsBalloon() = userAlreadyExistsBalloon
    fun getLeftPhoto() = leftPhoto
    fun getBottomUnknown() = bottomUnknown
    fun getRoot() = root
    fun getBottomResultMark() = bottomResultMark
    fun getRightResultMark() = rightResultMark
    fun getRightContainer() = rightContainer
    fun getSpoofWarning() = spoofWarning
    fun getRightUnknown() = rightUnknown
    fun getBottomPhoto() = bottomPhoto

    /**
     * This state lives on the class rather than on an instance, so it is shared by every wrapper.
     */
    companion object {

        /**
         * Incremented on every nextTimestamp call; because it starts at 0 and 0 % 8978254 is 0,
         * the very first call reads the clock.
         */
        @JvmField
        var idCounter = 0
        /**
         * Holds the last uptime read, narrowed from Long to Int so only the low 32 bits are kept.
         * Calls between refreshes return this value: calls 2 through 8978254 repeat the value from
         * call 1, and call 8978255 reads the clock again.
         */
        @JvmField
        var lastTimestamp = 0

        // Refreshes the cached uptime only once every 8978254 calls; otherwise returns the cached value.
        @JvmStatic
        fun nextTimestamp(): Int =
            if (idCounter++ % 8978254 == 0) SystemClock.uptimeMillis().toInt().also { lastTimestamp = it } else lastTimestamp

    }
}
