/*
 * IncodeTextView is a text view that restyles itself from the SDK's theme configuration when it is
 * built, except in a layout preview. When the repository reports dynamic styling and a theme
 * configuration exists, the style named in the view's XML is swapped for the matching configured
 * style resource. That style is applied both through Paris and as a text appearance. Afterwards
 * gravity, maxLines and textColor from the view's own attributes are applied, so those values
 * override the configured style. setDrawableTint separately recolours the compound drawables that
 * are currently set.
 */
package com.telrofen.welcome_sdk.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.airbnb.paris.extensions.style
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that layout inflation and
 * code callers use. defStyleAttr falls back to the platform textViewStyle, so the theme's default
 * text view look applies before any restyling.
 */
@Keep
class IncodeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Nothing is changed unless both checks pass: dynamic styling must be available and
     * internalConfig must carry a theme configuration. If either fails, the XML gravity, maxLines
     * and textColor below are also left to the superclass alone. The singleton is fetched on every
     * call, so the SDK must be initialised before any of these views is inflated.
     */
    private fun initCustomView(attrs: AttributeSet? = null) {
        if (IncodeWelcome.getInstance().incodeWelcomeRepositoryComponent.incodeRepository.isDynamicStylingAvailable) {
            val incodeConfig = IncodeWelcome.getInstance().internalConfig
            val themeConfig = incodeConfig?.themeConfiguration
            if (themeConfig != null) {

                // apply the configured style that matches the view's style attribute
                when (attrs?.styleAttribute) {
                    // Each branch uses -1 to mean no configured style, and in that case the view
                    // keeps the style from its XML. For example, a Headline1 view with
                    // headline1Style set to a real resource gets that resource through Paris and
                    // again through setTextAppearance. A style attribute of 0, or null attrs,
                    // matches no branch at all.
                    R.style.onboard_sdk_Headline1 -> {
                        if (themeConfig.headline1Style != -1) {
                            this.style(themeConfig.headline1Style)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.headline1Style
                            )
                        }
                    }

                    R.style.onboard_sdk_Headline2 -> {
                        if (themeConfig.headline2Style != -1) {
                            this.style(themeConfig.headline2Style)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.headline2Style
                            )
                        }
                    }

                    R.style.onboard_sdk_Headline3 -> {
                        if (themeConfig.headline3Style != -1) {
                            this.style(themeConfig.headline3Style)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.headline3Style
                            )
                        }
                    }

                    R.style.onboard_sdk_Headline4 -> {
                        if (themeConfig.headline4Style != -1) {
                            this.style(themeConfig.headline4Style)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.headline4Style
                            )
                        }
                    }

                    R.style.onboard_sdk_BodyBig -> {
                        if (themeConfig.bodyBigStyle != -1) {
                            this.style(themeConfig.bodyBigStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.bodyBigStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_BodyLead -> {
                        if (themeConfig.bodyLeadStyle != -1) {
                            this.style(themeConfig.bodyLeadStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.bodyLeadStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_BodyQuote -> {
                        if (themeConfig.bodyQuoteStyle != -1) {
                            this.style(themeConfig.bodyQuoteStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.bodyQuoteStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_BodyLongText -> {
                        if (themeConfig.bodyLongTextStyle != -1) {
                            this.style(themeConfig.bodyLongTextStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.bodyLongTextStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_LabelBig -> {
                        if (themeConfig.labelBigStyle != -1) {
                            this.style(themeConfig.labelBigStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.labelBigStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_LabelSmall -> {
                        if (themeConfig.labelSmallStyle != -1) {
                            this.style(themeConfig.labelSmallStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.labelSmallStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_BottomSheetItem -> {
                        if (themeConfig.bottomSheetItemStyle != -1) {
                            this.style(themeConfig.bottomSheetItemStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.bottomSheetItemStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_ScanFeedbackTextBig -> {
                        if (themeConfig.scanFeedbackTextBigStyle != -1) {
                            this.style(themeConfig.scanFeedbackTextBigStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.scanFeedbackTextBigStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_ScanFeedbackTextSmall -> {
                        if (themeConfig.scanFeedbackTextSmallStyle != -1) {
                            this.style(themeConfig.scanFeedbackTextSmallStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.scanFeedbackTextSmallStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_ManualCaptureInstructionsText -> {
                        if (themeConfig.manualCaptureInstructionsTextStyle != -1) {
                            this.style(themeConfig.manualCaptureInstructionsTextStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.manualCaptureInstructionsTextStyle
                            )
                        }
                    }

                    R.style.onboard_sdk_CountdownAnimationText -> {
                        if (themeConfig.countdownAnimationTextStyle != -1) {
                            this.style(themeConfig.countdownAnimationTextStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.countdownAnimationTextStyle
                            )
                        }
                    }

                    // This branch and the next have no braces, but the if is the branch body, so
                    // they behave exactly like the others.
                    R.style.onboard_sdk_FaceMatchProgressTextBig ->
                        if (themeConfig.faceMatchProgressTextBigStyle != -1) {
                            this.style(themeConfig.faceMatchProgressTextBigStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.faceMatchProgressTextBigStyle
                            )
                        }

                    R.style.onboard_sdk_FaceMatchProgressTextMedium ->
                        if (themeConfig.faceMatchProgressTextMediumStyle != -1) {
                            this.style(themeConfig.faceMatchProgressTextMediumStyle)
                            TextViewCompat.setTextAppearance(
                                this,
                                themeConfig.faceMatchProgressTextMediumStyle
                            )
                        }
                }
                // Only the attributes in the view's own styleable are read, with no default style
                // attribute or resource. This works with null attrs too, and values still come
                // from the XML and its style.
                val array: TypedArray = context.theme.obtainStyledAttributes(
                    attrs, R.styleable.onboard_sdk_IncodeTextView, 0, 0
                )
                // The array is recycled inside setXmlAttributes, so it must not be read after this
                // call.
                setXmlAttributes(array)
            }
        }
    }

    /**
     * helper function to set the tint color of the compound drawables
     */
    fun setDrawableTint(@ColorInt colorInt: Int) {
        // The array holds four slots: left, top, right and bottom. Empty slots are null and are
        // skipped. SRC_IN keeps each drawable's shape and alpha but replaces its colour. Drawables
        // set after this call are not tinted.
        for (drawable in this.compoundDrawables) {
            drawable?.colorFilter = (PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN))
        }
    }

    /**
     * Each attribute is applied only when present, with -1 or hasValue as the absent check. The array is
     * always recycled, including when a read throws.
     */
    private fun setXmlAttributes(typedArray: TypedArray) {
        try {
            // Gravity flags are non-negative, so the -1 default marks an absent attribute. For
            // example, center (17) is passed through unchanged.
            val gravity =
                typedArray.getInteger(
                    R.styleable.onboard_sdk_IncodeTextView_android_gravity,
                    -1
                )
            // A value of 0 (no gravity) still counts as present and is applied.
            if (gravity >= 0) {
                setGravity(gravity)
            }
            val maxLines =
                typedArray.getInteger(
                    R.styleable.onboard_sdk_IncodeTextView_android_maxLines,
                    -1
                )
            // As with gravity, an explicit 0 is applied, while the -1 default leaves the
            // superclass value.
            if (maxLines >= 0) {
                setMaxLines(maxLines)
            }
            val txtColor: Int =
                typedArray.getInteger(
                    R.styleable.onboard_sdk_IncodeTextView_onboard_sdk_textColor,
                    -1
                )
            // hasValue is needed here because any colour with alpha is a negative int, and -1 is
            // opaque white (0xFFFFFFFF). A -1 sentinel would therefore make white impossible to
            // set.
            if (typedArray.hasValue(R.styleable.onboard_sdk_IncodeTextView_onboard_sdk_textColor)) {
                setTextColor(txtColor)
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * attrs is the constructor parameter, so it is visible here. Edit mode is true in the IDE
     * layout preview, where the SDK singleton is skipped and the view renders with its plain XML
     * styling.
     */
    init {
        if (!isInEditMode) {
            initCustomView(attrs)
        }
    }
}
