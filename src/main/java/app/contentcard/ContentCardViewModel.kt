/*
 * Holds the base view model that mirrors one `ContentCardOwner`'s card into UI state and handles
 * clicks on it. The init block subscribes to the owner's cards and copies each emitted card into a
 * `ContentCardItem`, or clears the item when the card is null. `onCardClicked` first reports a
 * `CLICK` to the owner, then either emits a navigation effect for a deeplink or runs the card's
 * manual action. `CardTheme` bundles the background, text colour and icon resources for the two
 * preset looks.
 */
package app.contentcard

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.MediatorLiveData
import app.resources.ResourceProvider
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import io.bratavo.voi.R
import java.io.Serializable
import kotlin.coroutines.CoroutineContext

abstract class ContentCardViewModel(
    val contentCardOwner: ContentCardOwner,
    val resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * `state` is declared above the init block, so it already holds an empty `State` when init
     * subscribes. Moving it below init would make `state.value?.copy` see null and never set an
     * item.
     */
    val state: MediatorLiveData<State> = MediatorLiveData<State>().apply {
        value = State()
    }

    init {
        // Each emission replaces only `item`; a null card clears it and leaves the rest of `State`
        // unchanged.
        state.addSource(contentCardOwner.getCards()) { card ->
            state.value = state.value?.copy(
                item = card?.let {
                    ContentCardItem(
                        cardId = it.cardId,
                        title = it.title,
                        description = it.description,
                        buttonText = it.buttonText,
                        clickAction = it.clickAction,
                        // The banner draws a drawable id; Braze cards carry an image url instead.
                        imageResource = it.imageResource?.drawableResource ?: it.imageRes,
                        cardTheme = it.cardTheme,
                        isCompact = it.isCompact,
                    )
                },
            )
        }
    }

    private val _navigationEvents = SingleEventLiveData<ContentCardEffect>(null)
    val navigationEvents: SingleEventLiveData<ContentCardEffect> = _navigationEvents

    /**
     * Does nothing when no card item is currently shown.
     */
    fun onCardClicked() {
        state.value?.item?.let { card ->
            contentCardOwner.sendEvent(card.cardId, ContentCardEvent.CLICK)

            // For a `BrazeContentCardOwner`, only the `CLICK` event is sent; its click action is
            // not run here.
            if (contentCardOwner is BrazeContentCardOwner) return
            when (val clickAction = card.clickAction) {
                is ContentCardAction.Deeplink ->
                    _navigationEvents.setValue(ContentCardEffect.OpenDeeplink(clickAction.deeplinkUri))
                is ContentCardAction.ManualAction -> clickAction.action()
                // A shown item with a null action throws. `ContentCardOwner2`,
                // `PendingPaymentsCardOwner` and `UserInfoCardOwner` each set a `clickAction`.
                null -> throw IllegalStateException("Content card click action cannot be null here")
            }
        }
    }

    companion object {}

    /**
     * A null `item` means no card is shown.
     */
    data class State(
        val item: ContentCardItem? = null,
    )

    /**
     * Defaults let an item be built from partial data. The mapping in init never sets
     * `isImageResourceColorFilled`, so it stays false there. `imageResource` is `Serializable`, so
     * it can hold a boxed drawable id.
     */
    data class ContentCardItem(
        val cardId: String = "",
        val title: String = "",
        val description: String = "",
        val buttonText: String = "",
        val clickAction: ContentCardAction? = null,
        val imageResource: Serializable? = null,
        val isImageResourceColorFilled: Boolean = false,
        val cardTheme: CardTheme = CardTheme.DefaultCardTheme.DEFAULT,
        val isCompact: Boolean = false,
    )

    /**
     * Each theme carries a background colour, a text colour and an icon drawable resource, all
     * fixed per preset.
     */
    sealed class CardTheme(
        @ColorRes val backgroundColorRes: Int,
        @ColorRes val textColorRes: Int,
        @DrawableRes val iconRes: Int,
    ) {
        class DefaultCardTheme(
            backgroundColorRes: Int,
            textColorRes: Int,
            iconRes: Int,
        ) : CardTheme(backgroundColorRes, textColorRes, iconRes) {
            companion object {
                val DEFAULT = DefaultCardTheme(
                    R.color.surface_primary_color,
                    R.color.body_text_color,
                    R.drawable.ic_warning_filled,
                )
            }
        }

        class HighlightedCardTheme(
            backgroundColorRes: Int,
            textColorRes: Int,
            iconRes: Int,
        ) : CardTheme(backgroundColorRes, textColorRes, iconRes) {
            companion object {
                /**
                 * The highlighted preset pairs a yellow background with an inverted warning icon,
                 * for use on that background.
                 */
                val HIGHLIGHTED = HighlightedCardTheme(
                    R.color.yellow_50,
                    2131231150,
                    R.drawable.ic_warning_filled_inverted,
                )
            }
        }
    }

    sealed class ContentCardEffect {
        data class OpenDeeplink(val uri: String) : ContentCardEffect()
    }
}
