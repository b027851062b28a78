package app.layout

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

/**
 * Maps an [IconType] to its drawable resource; the [ImageVector] is then
 * loaded with Compose's vector resource loader. RESTART and GIFT share one
 * drawable, as do DISCOUNT and FILLED_DISCOUNT.
 */
@DrawableRes
@Composable
fun IconType.toIconRes(): Int =
    when (this) {
        // No else branch, so a new IconType will not compile until it is given a drawable id.
        IconType.SCOOTER -> 2131232705
        IconType.EBIKE -> 2131232614
        IconType.PADLOCK -> 2131232716
        IconType.TIMER -> 2131232711
        IconType.RESTART -> 2131232646
        IconType.TICK -> 2131232620
        IconType.BULLET_POINT -> 2131231450
        IconType.CLOSE -> 2131232625
        IconType.UNDO -> 2131232715
        IconType.MINUTE_PRICE -> 2131232675
        IconType.FILLED_ACTIVE -> 2131231184
        IconType.DISCOUNT -> 2131232636
        IconType.PASS -> 2131232690
        IconType.HISTORY -> 2131232653
        IconType.EMAIL -> 2131232637
        IconType.WARNING -> 2131232718
        IconType.DOWNLOAD -> 2131232641
        IconType.PARKING -> 2131232689
        IconType.HELP -> 2131232652
        IconType.FINE -> 2131232644
        IconType.GIFT -> 2131232646
        IconType.FILLED_DISCOUNT -> 2131232636
    }

/**
 * Must run during composition because the vector is loaded through the current Compose resources.
 */
@Composable
fun IconType.toIcon(): ImageVector = ImageVector.vectorResource(toIconRes())
