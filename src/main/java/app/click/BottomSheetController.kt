/*
 * Drives a help bottom sheet built on a lazily created binding. bind fills a view pager of tips,
 * the dots indicator, the title and two optional action buttons from a view model and step style,
 * and hide slides the sheet to the hidden state before running a callback. Sheet behavior and
 * handle setup happen only on the first bind, guarded by initialized, while each later bind
 * replaces the dismiss callback, pager content, styling and button state. setVisible records
 * visibility and installs or clears a callback on the root view. hide does nothing until the
 * binding exists, so it never creates the views itself.
 */
package app.click

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import app.compose.layout.CallbackAdapter
import app.databinding.BindingLayout
import app.font.BottomSheetHelper
import app.font.InsetsUtils
import app.inquiry.style.ButtonStyleApplier
import app.inquiry.style.TextStyler
import app.dispatch2.DependencyProvider
import app.dispatch4.ViewUtils2
import app.recycler.ListDiffer
import app.dorlenex.DependencyFactoryFunction
import app.tasks.CompactItemUpdate
import app.ui.bridge.AdapterChangeObserver
import app.ui.bridge.PagerBinding
import app.inquiry.style.SpacingKind
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalrador.sdk2.inquiry.network.dto.ui.components.GovernmentIdNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator.Pi2DotsTabIndicator
import ui.compose.lambda.StartupCallback
import app.dispatch3.SwitchFunction0

class BottomSheetController(contentView: ViewGroup) {
    /**
     * Set on the first bind so that behavior configuration and the handle listener are attached
     * only once per controller.
     */
    @JvmField
    var initialized: Boolean = false

    /**
     * Last value passed to setVisible; bind always sets it to true.
     */
    @JvmField
    var isVisible: Boolean = false

    @JvmField
    val contentView: ViewGroup = contentView

    /**
     * The binding is created on first access through getBinding; hide checks isInitialized so it
     * can run before bind without creating views.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val bindingLazy: Lazy<BindingLayout> = lazy(DependencyProvider(this, 9) as () -> BindingLayout)

    /**
     * Dismiss action; it starts as a default callback and is replaced on every bind call.
     */
    @JvmField
    var onDismissed: Function0<Unit> = StartupCallback(6)

    fun getBinding(): BindingLayout {
        return bindingLazy.value
    }

    fun hide(callback: Function0<Unit>): Boolean {
        // If the binding was never created, hide returns false without touching the sheet, and
        // callback is never run.
        if (bindingLazy.isInitialized()) {
            val behavior = BottomSheetBehavior.from(getBinding().bottomSheet)
            // The listener is registered before the state check, so it is also added when the
            // sheet is already hidden; in that case it fires only on a later change to the hidden
            // state.
            behavior.addBottomSheetCallback(HiddenStateCallback(callback, behavior))
            // 5 is the hidden state
            if (behavior.state != 5) {
                behavior.state = 5
                // True only when the state was changed here; false when the sheet was already
                // hidden or never bound.
                return true
            }
        }
        return false
    }

    fun setVisible(visible: Boolean) {
        this.isVisible = visible
        val binding: BindingLayout = getBinding()
        if (binding == null) {
            return
        }
        val root = binding.root
        // When visible, the root gets a callback built around the binding; when not, that callback
        // is cleared with null.
        if (this.isVisible) {
            ViewUtils2.setCallback(root, DependencyFactoryFunction(binding, 5))
        } else {
            ViewUtils2.setCallback(root, null)
        }
    }

    fun bind(
        style: StepStyles.UiStepStyle?,
        viewModel: HelpBottomSheetViewModel,
        onDismissed: Function0<Unit>,
        onExternalClick: Function0<Unit>?,
        onManualClick: Function0<Unit>?
    ) {
        // Stored before the first-time guard, so a rebind with a new dismiss action takes effect
        // even when setup is skipped.
        this.onDismissed = onDismissed
        if (!this.initialized) {
            this.initialized = true
            val behavior = BottomSheetBehavior.from(getBinding().bottomSheet)
            behavior.m = true
            BottomSheetHelper.setupBottomSheet(
                behavior,
                SwitchFunction0(this, 7),
                getBinding().bottomSheet,
                getBinding().sheetBody,
                getBinding().handleButton
            )
            // The handle listener captures this behavior instance, which is why it is set only
            // inside the one-time block.
            getBinding().handleButton.setOnClickListener(ClickDispatcher(behavior, 0))
        }

        this.setVisible(true)
        if (onExternalClick != null) {
            // Listeners are set only for non-null actions; a null action leaves any listener from
            // an earlier bind in place.
            getBinding().launchButton.setOnClickListener(CallbackClickListener(this, onExternalClick))
        }

        if (onManualClick != null) {
            // Kind 0 makes the click hide the sheet first and run onManualClick once it is hidden;
            // the listener is set even when the button ends up hidden below.
            getBinding().secondaryButton.setOnClickListener(ClickListener(0, this, onManualClick))
        }

        val componentStyle: GovernmentIdNfcScan.GovernmentIdNfcScanStyles? = viewModel.componentStyle
        val adapter = HelpBottomSheetAdapter(componentStyle)
        val tips = viewModel.tips
        val differ = adapter.differ
        // Tips are handed to the adapter's differ before the adapter is set on the pager.
        ListDiffer.submitList(differ, tips, adapter)
        getBinding().viewPager.adapter = adapter

        val indicator: Pi2DotsTabIndicator = getBinding().dotsIndicator
        // Dots show only for more than one page: one tip sets the indicator GONE, three tips set
        // it VISIBLE.
        if (differ.current.items.size > 1) {
            indicator.setVisibility(0)
        } else {
            indicator.setVisibility(8)
        }

        // The stroke color marks the selected dot and the fill color the other dots; a missing
        // style or color keeps the indicator's current colors.
        if (style != null) {
            val strokeColorValue = style.strokeColorValue
            if (strokeColorValue != null) {
                indicator.setSelectedDotColor(strokeColorValue)
            }
        }

        if (style != null) {
            val fillColorValue = style.fillColorValue
            if (fillColorValue != null) {
                indicator.setDotsColor(fillColorValue)
            }
        }

        val pager: ViewPager2 = getBinding().viewPager
        val pagerAdapter = pager.adapter
        // Attaching the indicator needs the pager's adapter, so the adapter assignment above must
        // stay ahead of this block.
        if (pagerAdapter == null) {
            throw IllegalStateException("View pager has no adapter. Please set the adapter on the view pager before calling attach.")
        } else {
            pagerAdapter.registerAdapterDataObserver(AdapterChangeObserver(DependencyProvider(indicator, 5)))
            indicator.i = PagerBinding(pager)
            indicator.b()
            if (style != null) {
                val titleStyle = style.titleStyle
                if (titleStyle != null) {
                    val base = titleStyle.base
                    if (base != null) {
                        val textStyle = base.base
                        if (textStyle != null) {
                            // The nested text style is applied only when style, titleStyle and
                            // both base levels are present, and only margin and line-height
                            // spacing are passed along.
                            TextStyler.applyStyle(
                                getBinding().titleView,
                                textStyle,
                                setOf(SpacingKind.Margin, SpacingKind.LineHeight)
                            )
                        }
                    }
                }
            }

            // The launch button is shown only for a non-null external action; its label is
            // replaced only by non-null view model text, and its style only when the component
            // supplies one.
            if (onExternalClick != null) {
                val buttonText = viewModel.buttonText
                if (buttonText != null) {
                    getBinding().launchButton.setText(buttonText)
                }

                if (componentStyle != null) {
                    val launchButtonStyle = componentStyle.launchButtonStyle
                    if (launchButtonStyle != null) {
                        ButtonStyleApplier.applyStyle(getBinding().launchButton, launchButtonStyle, false, true, 6)
                    }
                }

                getBinding().launchButton.setVisibility(0)
            } else {
                getBinding().launchButton.setVisibility(8)
            }

            // The secondary button needs both a manual action and a component name in the view
            // model; otherwise it is set GONE.
            if (onManualClick != null && viewModel.secondaryButtonActionComponentName != null) {
                val secondaryButtonText = viewModel.secondaryButtonText
                if (secondaryButtonText != null) {
                    getBinding().secondaryButton.setText(secondaryButtonText)
                }

                if (componentStyle != null) {
                    val secondaryButtonStyle = componentStyle.secondaryButtonStyle
                    if (secondaryButtonStyle != null) {
                        ButtonStyleApplier.applyStyle(getBinding().secondaryButton, secondaryButtonStyle, false, true, 6)
                    }
                }

                getBinding().secondaryButton.setVisibility(0)
            } else {
                getBinding().secondaryButton.setVisibility(8)
            }

            // After the close button listener, sheetBody is styled from the step style, an insets
            // listener is set on the content container, and a follow-up task is posted on the root
            // view to run after 100 ms.
            getBinding().closeButton.setOnClickListener(ViewClickDispatcher(this, 0))
            com.jalrador.sdk2.inquiry.steps.ui.styling.b_2.a(
                getBinding().sheetBody,
                style,
                null,
                null,
                6
            )
            InsetsUtils.setInsetsListener(
                getBinding().contentContainer,
                CallbackAdapter(this, 3)
            )
            getBinding().root.postDelayed(
                CompactItemUpdate(this, 3),
                100L
            )
        }
    }

    /**
     * One-shot bridge between a hide call and the behavior's state changes; each hide call creates
     * a new instance holding that call's callback.
     */
    class HiddenStateCallback(
        @JvmField val callback: Function0<Unit>,
        @JvmField val behavior: BottomSheetBehavior<FrameLayout>
    ) : BottomSheetBehavior.BottomSheetCallback() {
        /**
         * Slide progress is ignored; only state changes matter here.
         */
        override fun onSlide(sheet: View, slideOffset: Float) {
        }

        override fun c(newState: Int, v: View) {
            // Runs the callback once, when the sheet reaches the hidden state
            if (newState == 5) {
                callback.invoke()
                behavior.L0.remove(this)
            }
        }
    }
}
