/*
 * Holds the app's palette of Compose Color values as an immutable tree. ReefColorTokens has three
 * branches (content, fill and surface). Each branch holds a few standalone colors plus nested
 * groups, and most leaf groups hold one color per interaction state. Nothing is computed at run
 * time: values enter through constructors and are read back through vals. Every class overrides
 * equals, hashCode and toString, walking its fields in constructor order and recursing into nested
 * groups, so comparing two roots compares all 110 leaf colors. None is a data class, so there is
 * no copy() or destructuring, and changing one color means building new objects along the path up
 * to the root.
 */
package app.graph.wiring

import androidx.compose.ui.graphics.Color

/**
 * Root of the tree, compared and hashed by value rather than identity. Two instances built
 * separately from the same colors are equal and hash alike, because each override here delegates
 * to the three branch objects, which recurse further down.
 */
class ReefColorTokens(
    val content: ContentTokens,
    val fill: FillTokens,
    val surface: SurfaceTokens
) {
    /**
     * String templates call each branch's own toString, so the result nests the whole tree and
     * contains the text of every leaf color, which makes it long.
     */
    override fun toString(): String {
        return "ReefColorTokens(content=$content, fill=$fill, surface=$surface)"
    }

    /**
     * Returns true only if other is a ReefColorTokens whose content, fill and surface branches are
     * each equal. Those comparisons recurse to the Color leaves, so the answer depends on every
     * color in the tree.
     */
    override fun equals(other: Any?): Boolean {
        // When both references point at the same object, this identity check skips the full
        // recursive walk over all nested groups.
        if (this === other) {
            return true
        }
        // The `is` test fails for null as well as for foreign types, so equals(null) returns false
        // without a separate null check. Kotlin classes are final by default, so no subclass can
        // make this comparison asymmetric.
        if (other !is ReefColorTokens) {
            return false
        }
        // Checks stop at the first branch that differs. Their order changes only how much work is
        // done, never the result.
        if (!content.equals(other.content)) {
            return false
        }
        if (!fill.equals(other.fill)) {
            return false
        }
        if (!surface.equals(other.surface)) {
            return false
        }
        // Reached only after all three branch comparisons matched.
        return true
    }

    /**
     * Combines the branch hashes with the 31-multiplier scheme over exactly the fields equals
     * compares, so equal objects always get equal hash codes. With branch hashes a, b and c the
     * result is 961*a + 31*b + c in wrapping Int arithmetic; for a=1, b=2, c=3 that gives 961 + 62
     * + 3 = 1026. All fields are val and Color is an immutable value type, so the value never
     * changes after construction.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        // Multiplying before adding makes field order matter. With the example hashes swapped to
        // fill=3 and surface=2, the result is 961 + 93 + 2 = 1056 instead of 1026. Int overflow in
        // these steps wraps silently rather than throwing.
        result = 31 * result + fill.hashCode()
        result = 31 * result + surface.hashCode()
        return result
    }

    /**
     * Content branch: three standalone colors (disabled, nonadaptableBlack, nonadaptableWhite)
     * mixed with five nested groups, holding 21 leaf colors in all. The constructor puts heading
     * between the two nonadaptable colors, and equals, hashCode and toString all keep that order.
     * Reordering the parameters would therefore change hash values and printed text, but not which
     * objects are equal.
     */
    class ContentTokens(
        val disabled: Color,
        val nonadaptableBlack: Color,
        val heading: ContentHeadingTokens,
        val nonadaptableWhite: Color,
        val body: ContentBodyTokens,
        val icon: ContentIconTokens,
        val inlineLink: ContentInlineLinkTokens,
        val alert: ContentAlertTokens
    ) {
        /**
         * The label is "Content(" rather than the class name. Nested groups print short labels
         * such as "Heading(" or "Alert(", nested inside this text at their field's position.
         */
        override fun toString(): String {
            return "Content(disabled=$disabled, nonadaptableBlack=$nonadaptableBlack, heading=$heading, nonadaptableWhite=$nonadaptableWhite, body=$body, icon=$icon, inlineLink=$inlineLink, alert=$alert)"
        }

        /**
         * Compares eight fields. The three plain Color fields use Color's value equality, which
         * compares the packed value, so the same channel numbers in a different color space count
         * as different. The five group fields use their own equals, which recurses one level
         * further.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ContentTokens) {
                return false
            }
            // The plain Color comparisons come first and third in the field order, interleaved
            // with the group comparisons exactly as the constructor lists them.
            if (!disabled.equals(other.disabled)) {
                return false
            }
            if (!nonadaptableBlack.equals(other.nonadaptableBlack)) {
                return false
            }
            if (!heading.equals(other.heading)) {
                return false
            }
            if (!nonadaptableWhite.equals(other.nonadaptableWhite)) {
                return false
            }
            if (!body.equals(other.body)) {
                return false
            }
            if (!icon.equals(other.icon)) {
                return false
            }
            if (!inlineLink.equals(other.inlineLink)) {
                return false
            }
            if (!alert.equals(other.alert)) {
                return false
            }
            return true
        }

        /**
         * Folds eight hashes in constructor order. Each step multiplies the running result by 31
         * before adding the next field, so disabled ends up weighted by 31 to the seventh power,
         * wrapped to Int. After the first two steps, with disabled=2 and nonadaptableBlack=5, the
         * running result is 31*2 + 5 = 67.
         */
        override fun hashCode(): Int {
            var result = disabled.hashCode()
            result = 31 * result + nonadaptableBlack.hashCode()
            result = 31 * result + heading.hashCode()
            result = 31 * result + nonadaptableWhite.hashCode()
            result = 31 * result + body.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + inlineLink.hashCode()
            result = 31 * result + alert.hashCode()
            return result
        }

        /**
         * Four heading colors (primary, secondary, accent, inverted) treated as one value. A group
         * counts as equal to another only when all four colors match.
         */
        class ContentHeadingTokens(
            val primary: Color,
            val secondary: Color,
            val accent: Color,
            val inverted: Color
        ) {
            /**
             * The label "Heading(" names no parent. It appears inside the "Content(" text at the
             * heading= position.
             */
            override fun toString(): String {
                return "Heading(primary=$primary, secondary=$secondary, accent=$accent, inverted=$inverted)"
            }

            /**
             * Each field check here compares a Color with a Color. This is the bottom of the
             * recursion that ReefColorTokens.equals starts.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ContentHeadingTokens) {
                    return false
                }
                if (!primary.equals(other.primary)) {
                    return false
                }
                if (!secondary.equals(other.secondary)) {
                    return false
                }
                if (!accent.equals(other.accent)) {
                    return false
                }
                if (!inverted.equals(other.inverted)) {
                    return false
                }
                return true
            }

            /**
             * Four fields give weights 29791, 961, 31 and 1. With primary=1 and the rest 0 the
             * hash is 29791, so a change in primary moves the hash by multiples of 31 cubed.
             */
            override fun hashCode(): Int {
                var result = primary.hashCode()
                result = 31 * result + secondary.hashCode()
                result = 31 * result + accent.hashCode()
                result = 31 * result + inverted.hashCode()
                return result
            }
        }

        /**
         * Same four-slot shape as the heading group, with tertiary in place of accent. The two are
         * distinct classes, so a heading group and a body group holding identical colors are never
         * equal: the `is` check rejects the other class.
         */
        class ContentBodyTokens(
            val primary: Color,
            val secondary: Color,
            val tertiary: Color,
            val inverted: Color
        ) {
            override fun toString(): String {
                return "Body(primary=$primary, secondary=$secondary, tertiary=$tertiary, inverted=$inverted)"
            }

            /**
             * The tertiary check sits third, matching the constructor, so it only runs once
             * primary and secondary have matched.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ContentBodyTokens) {
                    return false
                }
                if (!primary.equals(other.primary)) {
                    return false
                }
                if (!secondary.equals(other.secondary)) {
                    return false
                }
                if (!tertiary.equals(other.tertiary)) {
                    return false
                }
                if (!inverted.equals(other.inverted)) {
                    return false
                }
                return true
            }

            /**
             * Folds primary, secondary, tertiary, inverted. With hashes 1, 2, 3, 4: 1*31+2 = 33,
             * 33*31+3 = 1026, 1026*31+4 = 31810.
             */
            override fun hashCode(): Int {
                var result = primary.hashCode()
                result = 31 * result + secondary.hashCode()
                result = 31 * result + tertiary.hashCode()
                result = 31 * result + inverted.hashCode()
                return result
            }
        }

        /**
         * Three icon colors (primary, brand, inverted), one fewer than the heading and body
         * groups, so the icon hash has three terms.
         */
        class ContentIconTokens(
            val primary: Color,
            val brand: Color,
            val inverted: Color
        ) {
            override fun toString(): String {
                return "Icon(primary=$primary, brand=$brand, inverted=$inverted)"
            }

            /**
             * Returns false on the first of primary, brand or inverted that differs.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ContentIconTokens) {
                    return false
                }
                if (!primary.equals(other.primary)) {
                    return false
                }
                if (!brand.equals(other.brand)) {
                    return false
                }
                if (!inverted.equals(other.inverted)) {
                    return false
                }
                return true
            }

            /**
             * Evaluates to 961*primary + 31*brand + inverted in wrapping Int arithmetic.
             */
            override fun hashCode(): Int {
                var result = primary.hashCode()
                result = 31 * result + brand.hashCode()
                result = 31 * result + inverted.hashCode()
                return result
            }
        }

        /**
         * One color per link state (enabled, hover, pressed). The same three-state shape recurs in
         * most fill and surface groups below, each as its own unrelated class.
         */
        class ContentInlineLinkTokens(
            val enabled: Color,
            val hover: Color,
            val pressed: Color
        ) {
            override fun toString(): String {
                return "InlineLink(enabled=$enabled, hover=$hover, pressed=$pressed)"
            }

            /**
             * A link group equals another only when all three state colors match. A group that
             * differs only in pressed fails at the last check.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ContentInlineLinkTokens) {
                    return false
                }
                if (!enabled.equals(other.enabled)) {
                    return false
                }
                if (!hover.equals(other.hover)) {
                    return false
                }
                if (!pressed.equals(other.pressed)) {
                    return false
                }
                return true
            }

            /**
             * If all three states share one color with hash h, the result is 961h + 31h + h =
             * 993h, wrapped to Int.
             */
            override fun hashCode(): Int {
                var result = enabled.hashCode()
                result = 31 * result + hover.hashCode()
                result = 31 * result + pressed.hashCode()
                return result
            }
        }

        /**
         * Four colors keyed by alert kind, in the order info, success, warning, error.
         * FillAlertTokens lists warning before success, so the two alert types do not share a
         * field order, and hash weights differ between them.
         */
        class ContentAlertTokens(
            val info: Color,
            val success: Color,
            val warning: Color,
            val error: Color
        ) {
            /**
             * The "Alert(" label is also printed by FillAlertTokens, so only the enclosing
             * "Content(" or "Fill(" text tells the two apart in logs.
             */
            override fun toString(): String {
                return "Alert(info=$info, success=$success, warning=$warning, error=$error)"
            }

            /**
             * Compares the four alert colors in constructor order. error is checked last and only
             * after the other three matched.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is ContentAlertTokens) {
                    return false
                }
                if (!info.equals(other.info)) {
                    return false
                }
                if (!success.equals(other.success)) {
                    return false
                }
                if (!warning.equals(other.warning)) {
                    return false
                }
                if (!error.equals(other.error)) {
                    return false
                }
                return true
            }

            /**
             * info carries weight 29791 and error weight 1, following the constructor order rather
             * than the order used in the fill alert group.
             */
            override fun hashCode(): Int {
                var result = info.hashCode()
                result = 31 * result + success.hashCode()
                result = 31 * result + warning.hashCode()
                result = 31 * result + error.hashCode()
                return result
            }
        }
    }

    /**
     * Fill branch, the largest, with 75 leaf colors: three standalone colors plus neutral (12),
     * brand (15), accent (12), frost (9) and alert (24). frostStroke lives here as a loose color,
     * not inside the frost group.
     */
    class FillTokens(
        val disabledTransparent: Color,
        val disabled: Color,
        val frostStroke: Color,
        val neutral: FillNeutralTokens,
        val brand: FillBrandTokens,
        val accent: FillAccentTokens,
        val frost: FillFrostTokens,
        val alert: FillAlertTokens
    ) {
        /**
         * Prints the three loose colors first, then the five groups. Each group's own labels (for
         * example "Neutral(" or "Frost(") mark where it begins.
         */
        override fun toString(): String {
            return "Fill(disabledTransparent=$disabledTransparent, disabled=$disabled, frostStroke=$frostStroke, neutral=$neutral, brand=$brand, accent=$accent, frost=$frost, alert=$alert)"
        }

        /**
         * Three Color comparisons run before any group comparison. A mismatch in a loose color
         * therefore ends the check without walking any of the 72 group colors.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FillTokens) {
                return false
            }
            if (!disabledTransparent.equals(other.disabledTransparent)) {
                return false
            }
            if (!disabled.equals(other.disabled)) {
                return false
            }
            if (!frostStroke.equals(other.frostStroke)) {
                return false
            }
            if (!neutral.equals(other.neutral)) {
                return false
            }
            if (!brand.equals(other.brand)) {
                return false
            }
            if (!accent.equals(other.accent)) {
                return false
            }
            if (!frost.equals(other.frost)) {
                return false
            }
            if (!alert.equals(other.alert)) {
                return false
            }
            return true
        }

        /**
         * Eight fields folded in constructor order, so disabledTransparent carries the largest
         * weight and alert the smallest (1).
         */
        override fun hashCode(): Int {
            var result = disabledTransparent.hashCode()
            result = 31 * result + disabled.hashCode()
            result = 31 * result + frostStroke.hashCode()
            result = 31 * result + neutral.hashCode()
            result = 31 * result + brand.hashCode()
            result = 31 * result + accent.hashCode()
            result = 31 * result + frost.hashCode()
            result = 31 * result + alert.hashCode()
            return result
        }

        /**
         * Four intensity groups (subtle, soft, medium, hard), each holding three state colors, for
         * 12 in total.
         */
        class FillNeutralTokens(
            val subtle: FillNeutralSubtleTokens,
            val soft: FillNeutralSoftTokens,
            val medium: FillNeutralMediumTokens,
            val hard: FillNeutralHardTokens
        ) {
            /**
             * The inner labels "Subtle(", "Soft(", "Medium(" and "Hard(" are reused by the brand,
             * accent and frost groups, so the enclosing "Neutral(" marks which family is printed.
             */
            override fun toString(): String {
                return "Neutral(subtle=$subtle, soft=$soft, medium=$medium, hard=$hard)"
            }

            /**
             * Each of the four comparisons recurses into a three-color group. A full match costs
             * twelve Color comparisons.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is FillNeutralTokens) {
                    return false
                }
                if (!subtle.equals(other.subtle)) {
                    return false
                }
                if (!soft.equals(other.soft)) {
                    return false
                }
                if (!medium.equals(other.medium)) {
                    return false
                }
                if (!hard.equals(other.hard)) {
                    return false
                }
                return true
            }

            /**
             * Four group hashes weighted 29791, 961, 31, 1. hard contributes least, so a change in
             * hard alone shifts the hash by the smallest amount.
             */
            override fun hashCode(): Int {
                var result = subtle.hashCode()
                result = 31 * result + soft.hashCode()
                result = 31 * result + medium.hashCode()
                result = 31 * result + hard.hashCode()
                return result
            }

            /**
             * Three-state colors for the subtle neutral fill. It has the same shape as
             * FillBrandSubtleTokens and FillAccentSubtleTokens but shares no supertype with them
             * beyond Any, so equality between any two of them is always false.
             */
            class FillNeutralSubtleTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Subtle(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Both objects must be this exact class. Matching colors in a same-shaped class
                 * from another family do not count.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillNeutralSubtleTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Evaluates to 961*enabled + 31*hover + pressed. Swapping the hover and pressed
                 * colors normally changes the hash even though the same two colors are present.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Soft neutral fill, one step up from subtle in the neutral family, with the same
             * three states.
             */
            class FillNeutralSoftTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Soft(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Same three-field comparison as the other neutral levels. A soft group is never
                 * equal to a subtle group, because the types differ.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillNeutralSoftTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Same three-term fold. With enabled=1, hover=1, pressed=0 the result is 961 + 31
                 * = 992.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Medium neutral fill states. The constructor order enabled, hover, pressed also fixes
             * the hash weights 961, 31, 1.
             */
            class FillNeutralMediumTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Medium(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Only the enabled, hover and pressed colors decide equality here; there are no
                 * other fields.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillNeutralMediumTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Folds the three state hashes. Overflow wraps silently, so large color hashes can
                 * produce a negative result.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Hard neutral fill states, the last of the four neutral levels.
             */
            class FillNeutralHardTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Hard(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * The three state checks run in constructor order, and the first mismatch returns
                 * false.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillNeutralHardTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Same weights as the other three-state groups (961, 31, 1). Identical colors in a
                 * FillBrandHardTokens would give the same number even though equals rejects them,
                 * which hashed collections handle because equals makes the final decision.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }
        }

        /**
         * Five brand intensity groups, the only family with mediumAccessible, placed between
         * medium and hard, for 15 colors in total.
         */
        class FillBrandTokens(
            val subtle: FillBrandSubtleTokens,
            val soft: FillBrandSoftTokens,
            val medium: FillBrandMediumTokens,
            val mediumAccessible: FillBrandMediumAccessibleTokens,
            val hard: FillBrandHardTokens
        ) {
            /**
             * Prints five nested groups. Only "MediumAccessible(" is unique to this family; the
             * other four labels repeat in other fill families.
             */
            override fun toString(): String {
                return "Brand(subtle=$subtle, soft=$soft, medium=$medium, mediumAccessible=$mediumAccessible, hard=$hard)"
            }

            /**
             * Five group comparisons, each recursing into three colors. mediumAccessible is
             * checked after medium, so a mismatch in medium ends the walk before it.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is FillBrandTokens) {
                    return false
                }
                if (!subtle.equals(other.subtle)) {
                    return false
                }
                if (!soft.equals(other.soft)) {
                    return false
                }
                if (!medium.equals(other.medium)) {
                    return false
                }
                if (!mediumAccessible.equals(other.mediumAccessible)) {
                    return false
                }
                if (!hard.equals(other.hard)) {
                    return false
                }
                return true
            }

            /**
             * Five fields, so subtle carries weight 31 to the fourth power, 923521, and hard
             * carries weight 1.
             */
            override fun hashCode(): Int {
                var result = subtle.hashCode()
                result = 31 * result + soft.hashCode()
                result = 31 * result + medium.hashCode()
                result = 31 * result + mediumAccessible.hashCode()
                result = 31 * result + hard.hashCode()
                return result
            }

            /**
             * Subtle brand fill states: three colors compared and hashed as one value.
             */
            class FillBrandSubtleTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Subtle(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Rejects any other class first, including FillNeutralSubtleTokens with the same
                 * three colors.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillBrandSubtleTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Three-term fold. With hashes 4, 0, 0 the result is 961*4 = 3844.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Soft brand fill states, the second of the five brand levels.
             */
            class FillBrandSoftTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Soft(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Matches only another soft brand group with the same enabled, hover and pressed
                 * colors.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillBrandSoftTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Evaluates to 961*enabled + 31*hover + pressed, wrapped to Int.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Medium brand fill states. It sits beside the mediumAccessible group but is a
             * separate class with its own colors.
             */
            class FillBrandMediumTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Medium(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Compares only this group's three colors. The mediumAccessible sibling is not
                 * consulted.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillBrandMediumTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * With hashes 0, 2, 5 the result is 31*2 + 5 = 67.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * A second set of medium brand states, separate from FillBrandMediumTokens, so it can
             * hold different colors for the same three states. Its label "MediumAccessible(" is
             * the only one of its kind in the tree.
             */
            class FillBrandMediumAccessibleTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "MediumAccessible(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Only another FillBrandMediumAccessibleTokens can be equal. A
                 * FillBrandMediumTokens with the same colors fails the type check.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillBrandMediumAccessibleTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Same weights as the plain medium group. The two can hash alike while never being
                 * equal.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Hard brand fill states, the fifth and last brand level.
             */
            class FillBrandHardTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Hard(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * The three state checks run in order, and equality needs all of them to pass.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillBrandHardTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Folds enabled, hover and pressed. This hash is the last term, with weight 1, in
                 * FillBrandTokens.hashCode.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }
        }

        /**
         * Accent fill family: subtle, soft, medium and hard groups, three colors each, 12 in
         * total, with the same layout as the neutral family but distinct classes.
         */
        class FillAccentTokens(
            val subtle: FillAccentSubtleTokens,
            val soft: FillAccentSoftTokens,
            val medium: FillAccentMediumTokens,
            val hard: FillAccentHardTokens
        ) {
            /**
             * Prints under "Accent(". The inner labels are the same as in the neutral and brand
             * families.
             */
            override fun toString(): String {
                return "Accent(subtle=$subtle, soft=$soft, medium=$medium, hard=$hard)"
            }

            /**
             * Recurses into four three-color groups, stopping at the first one that differs.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is FillAccentTokens) {
                    return false
                }
                if (!subtle.equals(other.subtle)) {
                    return false
                }
                if (!soft.equals(other.soft)) {
                    return false
                }
                if (!medium.equals(other.medium)) {
                    return false
                }
                if (!hard.equals(other.hard)) {
                    return false
                }
                return true
            }

            /**
             * Four fields weighted 29791, 961, 31, 1 in constructor order.
             */
            override fun hashCode(): Int {
                var result = subtle.hashCode()
                result = 31 * result + soft.hashCode()
                result = 31 * result + medium.hashCode()
                result = 31 * result + hard.hashCode()
                return result
            }

            /**
             * Subtle accent fill states, never equal to the neutral or brand subtle groups, since
             * the type check differs.
             */
            class FillAccentSubtleTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Subtle(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Identity first, then type, then the three colors in constructor order.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAccentSubtleTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Evaluates to 961*enabled + 31*hover + pressed.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Soft accent fill states.
             */
            class FillAccentSoftTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Soft(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * All three state colors must match for true.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAccentSoftTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * With all three hashes equal to 2 the result is 993*2 = 1986.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Medium accent fill states.
             */
            class FillAccentMediumTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Medium(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Returns false as soon as enabled, hover or pressed differs.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAccentMediumTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Same three-term fold. Overflow wraps without error.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Hard accent fill states, the last accent level.
             */
            class FillAccentHardTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Hard(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Requires this exact class and three matching colors.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAccentHardTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Contributes the weight-1 term of FillAccentTokens.hashCode.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }
        }

        /**
         * Frost fill family with no subtle level, only soft, medium and hard, for 9 colors. The
         * related frostStroke color is held on FillTokens, not here.
         */
        class FillFrostTokens(
            val soft: FillFrostSoftTokens,
            val medium: FillFrostMediumTokens,
            val hard: FillFrostHardTokens
        ) {
            /**
             * "Frost(" wraps three groups whose labels also appear in the neutral, brand and
             * accent families.
             */
            override fun toString(): String {
                return "Frost(soft=$soft, medium=$medium, hard=$hard)"
            }

            /**
             * Three group comparisons, each recursing into three colors.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is FillFrostTokens) {
                    return false
                }
                if (!soft.equals(other.soft)) {
                    return false
                }
                if (!medium.equals(other.medium)) {
                    return false
                }
                if (!hard.equals(other.hard)) {
                    return false
                }
                return true
            }

            /**
             * Evaluates to 961*soft + 31*medium + hard over the group hashes.
             */
            override fun hashCode(): Int {
                var result = soft.hashCode()
                result = 31 * result + medium.hashCode()
                result = 31 * result + hard.hashCode()
                return result
            }

            /**
             * Soft frost fill states, the lightest frost level present, since there is no subtle
             * level.
             */
            class FillFrostSoftTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Soft(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Compares the three colors after the identity and type checks.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillFrostSoftTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * With hashes 1, 0, 1 the result is 961 + 1 = 962.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Medium frost fill states.
             */
            class FillFrostMediumTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Medium(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * Only the three state colors take part in the comparison.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillFrostMediumTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Three-term fold with weights 961, 31, 1.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }

            /**
             * Hard frost fill states.
             */
            class FillFrostHardTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color
            ) {
                override fun toString(): String {
                    return "Hard(enabled=$enabled, hover=$hover, pressed=$pressed)"
                }

                /**
                 * The first differing state color ends the comparison with false.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillFrostHardTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    return true
                }

                /**
                 * Supplies the last, weight-1 term in FillFrostTokens.hashCode.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    return result
                }
            }
        }

        /**
         * Six alert kinds (info, warning, success, error, mandatory, pending), each with four
         * colors, for 24 in total. Here warning precedes success, unlike ContentAlertTokens.
         */
        class FillAlertTokens(
            val info: FillAlertInfoTokens,
            val warning: FillAlertWarningTokens,
            val success: FillAlertSuccessTokens,
            val error: FillAlertErrorTokens,
            val mandatory: FillAlertMandatoryTokens,
            val pending: FillAlertPendingTokens
        ) {
            /**
             * Uses the same "Alert(" label as the content alert group. Each kind prints under its
             * own label, for example "Pending(".
             */
            override fun toString(): String {
                return "Alert(info=$info, warning=$warning, success=$success, error=$error, mandatory=$mandatory, pending=$pending)"
            }

            /**
             * Six group comparisons, each recursing into four colors. A full match therefore costs
             * 24 Color comparisons.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is FillAlertTokens) {
                    return false
                }
                if (!info.equals(other.info)) {
                    return false
                }
                if (!warning.equals(other.warning)) {
                    return false
                }
                if (!success.equals(other.success)) {
                    return false
                }
                if (!error.equals(other.error)) {
                    return false
                }
                if (!mandatory.equals(other.mandatory)) {
                    return false
                }
                if (!pending.equals(other.pending)) {
                    return false
                }
                return true
            }

            /**
             * Six fields, so info is weighted by 31 to the fifth power, 28629151, and the sum
             * wraps past Int range for ordinary hashes.
             */
            override fun hashCode(): Int {
                var result = info.hashCode()
                result = 31 * result + warning.hashCode()
                result = 31 * result + success.hashCode()
                result = 31 * result + error.hashCode()
                result = 31 * result + mandatory.hashCode()
                result = 31 * result + pending.hashCode()
                return result
            }

            /**
             * Info alert fill: the three interaction states plus a fourth transparent color, all
             * compared and hashed together.
             */
            class FillAlertInfoTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color,
                val transparent: Color
            ) {
                override fun toString(): String {
                    return "Info(enabled=$enabled, hover=$hover, pressed=$pressed, transparent=$transparent)"
                }

                /**
                 * transparent is checked last. A group that differs only in transparent passes the
                 * three state checks before failing.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAlertInfoTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    if (!transparent.equals(other.transparent)) {
                        return false
                    }
                    return true
                }

                /**
                 * Four-term fold: 29791*enabled + 961*hover + 31*pressed + transparent, wrapped to
                 * Int.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    result = 31 * result + transparent.hashCode()
                    return result
                }
            }

            /**
             * Warning alert fill with the same four-color shape as info, as a separate class.
             */
            class FillAlertWarningTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color,
                val transparent: Color
            ) {
                override fun toString(): String {
                    return "Warning(enabled=$enabled, hover=$hover, pressed=$pressed, transparent=$transparent)"
                }

                /**
                 * Never equal to an info group holding the same colors, because the type check
                 * fails first.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAlertWarningTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    if (!transparent.equals(other.transparent)) {
                        return false
                    }
                    return true
                }

                /**
                 * With hashes 1, 1, 1, 1 the result is 29791 + 961 + 31 + 1 = 30784.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    result = 31 * result + transparent.hashCode()
                    return result
                }
            }

            /**
             * Success alert fill, four colors.
             */
            class FillAlertSuccessTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color,
                val transparent: Color
            ) {
                override fun toString(): String {
                    return "Success(enabled=$enabled, hover=$hover, pressed=$pressed, transparent=$transparent)"
                }

                /**
                 * All four colors, transparent included, must match for true.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAlertSuccessTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    if (!transparent.equals(other.transparent)) {
                        return false
                    }
                    return true
                }

                /**
                 * Same weights as the other alert kinds, in the order enabled, hover, pressed,
                 * transparent.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    result = 31 * result + transparent.hashCode()
                    return result
                }
            }

            /**
             * Error alert fill, four colors.
             */
            class FillAlertErrorTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color,
                val transparent: Color
            ) {
                override fun toString(): String {
                    return "Error(enabled=$enabled, hover=$hover, pressed=$pressed, transparent=$transparent)"
                }

                /**
                 * Identity, type, then four color checks in constructor order.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAlertErrorTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    if (!transparent.equals(other.transparent)) {
                        return false
                    }
                    return true
                }

                /**
                 * With only transparent nonzero, say 7, the result is 7, since transparent carries
                 * weight 1.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    result = 31 * result + transparent.hashCode()
                    return result
                }
            }

            /**
             * Mandatory alert fill, four colors. This kind has no counterpart in
             * ContentAlertTokens.
             */
            class FillAlertMandatoryTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color,
                val transparent: Color
            ) {
                override fun toString(): String {
                    return "Mandatory(enabled=$enabled, hover=$hover, pressed=$pressed, transparent=$transparent)"
                }

                /**
                 * Matches only another mandatory group whose four colors are all equal.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAlertMandatoryTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    if (!transparent.equals(other.transparent)) {
                        return false
                    }
                    return true
                }

                /**
                 * Four-term fold. Overflow wraps silently.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    result = 31 * result + transparent.hashCode()
                    return result
                }
            }

            /**
             * Pending alert fill, the last of the six kinds, and like mandatory it has no
             * content-side counterpart.
             */
            class FillAlertPendingTokens(
                val enabled: Color,
                val hover: Color,
                val pressed: Color,
                val transparent: Color
            ) {
                override fun toString(): String {
                    return "Pending(enabled=$enabled, hover=$hover, pressed=$pressed, transparent=$transparent)"
                }

                /**
                 * Returns false at the first of the four colors that differs.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }
                    if (other !is FillAlertPendingTokens) {
                        return false
                    }
                    if (!enabled.equals(other.enabled)) {
                        return false
                    }
                    if (!hover.equals(other.hover)) {
                        return false
                    }
                    if (!pressed.equals(other.pressed)) {
                        return false
                    }
                    // Reached only after enabled, hover and pressed already matched.
                    if (!transparent.equals(other.transparent)) {
                        return false
                    }
                    return true
                }

                /**
                 * This result is the weight-1 term in FillAlertTokens.hashCode.
                 */
                override fun hashCode(): Int {
                    var result = enabled.hashCode()
                    result = 31 * result + hover.hashCode()
                    result = 31 * result + pressed.hashCode()
                    result = 31 * result + transparent.hashCode()
                    return result
                }
            }
        }
    }

    /**
     * Surface branch with 14 colors: standalone backdrop and loader, then four three-state groups
     * (overlay, raised, base, brand).
     */
    class SurfaceTokens(
        val backdrop: Color,
        val loader: Color,
        val overlay: SurfaceOverlayTokens,
        val raised: SurfaceRaisedTokens,
        val base: SurfaceBaseTokens,
        val brand: SurfaceBrandTokens
    ) {
        /**
         * The "Brand(" label printed for the brand field is also used by FillBrandTokens, so the
         * enclosing "Surface(" or "Fill(" text tells them apart.
         */
        override fun toString(): String {
            return "Surface(backdrop=$backdrop, loader=$loader, overlay=$overlay, raised=$raised, base=$base, brand=$brand)"
        }

        /**
         * The two plain colors are compared first, then the four groups. A backdrop or loader
         * mismatch ends the check before any recursion.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is SurfaceTokens) {
                return false
            }
            if (!backdrop.equals(other.backdrop)) {
                return false
            }
            if (!loader.equals(other.loader)) {
                return false
            }
            if (!overlay.equals(other.overlay)) {
                return false
            }
            if (!raised.equals(other.raised)) {
                return false
            }
            if (!base.equals(other.base)) {
                return false
            }
            if (!brand.equals(other.brand)) {
                return false
            }
            return true
        }

        /**
         * Six fields, so backdrop carries weight 28629151 and brand weight 1, wrapped to Int.
         */
        override fun hashCode(): Int {
            var result = backdrop.hashCode()
            result = 31 * result + loader.hashCode()
            result = 31 * result + overlay.hashCode()
            result = 31 * result + raised.hashCode()
            result = 31 * result + base.hashCode()
            result = 31 * result + brand.hashCode()
            return result
        }

        /**
         * Overlay surface colors per interaction state.
         */
        class SurfaceOverlayTokens(
            val enabled: Color,
            val hover: Color,
            val pressed: Color
        ) {
            override fun toString(): String {
                return "Overlay(enabled=$enabled, hover=$hover, pressed=$pressed)"
            }

            /**
             * Exact type plus three matching colors.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is SurfaceOverlayTokens) {
                    return false
                }
                if (!enabled.equals(other.enabled)) {
                    return false
                }
                if (!hover.equals(other.hover)) {
                    return false
                }
                if (!pressed.equals(other.pressed)) {
                    return false
                }
                return true
            }

            /**
             * Evaluates to 961*enabled + 31*hover + pressed.
             */
            override fun hashCode(): Int {
                var result = enabled.hashCode()
                result = 31 * result + hover.hashCode()
                result = 31 * result + pressed.hashCode()
                return result
            }
        }

        /**
         * Raised surface colors per interaction state, a class distinct from the overlay and base
         * groups despite the same shape.
         */
        class SurfaceRaisedTokens(
            val enabled: Color,
            val hover: Color,
            val pressed: Color
        ) {
            override fun toString(): String {
                return "Raised(enabled=$enabled, hover=$hover, pressed=$pressed)"
            }

            /**
             * An overlay or base group with these colors still compares false here.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is SurfaceRaisedTokens) {
                    return false
                }
                if (!enabled.equals(other.enabled)) {
                    return false
                }
                if (!hover.equals(other.hover)) {
                    return false
                }
                if (!pressed.equals(other.pressed)) {
                    return false
                }
                return true
            }

            /**
             * Same three-term fold as the other surface groups.
             */
            override fun hashCode(): Int {
                var result = enabled.hashCode()
                result = 31 * result + hover.hashCode()
                result = 31 * result + pressed.hashCode()
                return result
            }
        }

        /**
         * Base surface colors per interaction state.
         */
        class SurfaceBaseTokens(
            val enabled: Color,
            val hover: Color,
            val pressed: Color
        ) {
            override fun toString(): String {
                return "Base(enabled=$enabled, hover=$hover, pressed=$pressed)"
            }

            /**
             * The three checks follow constructor order, and the first mismatch returns false.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is SurfaceBaseTokens) {
                    return false
                }
                if (!enabled.equals(other.enabled)) {
                    return false
                }
                if (!hover.equals(other.hover)) {
                    return false
                }
                if (!pressed.equals(other.pressed)) {
                    return false
                }
                return true
            }

            /**
             * With hashes 3, 2, 1 the result is 2883 + 62 + 1 = 2946.
             */
            override fun hashCode(): Int {
                var result = enabled.hashCode()
                result = 31 * result + hover.hashCode()
                result = 31 * result + pressed.hashCode()
                return result
            }
        }

        /**
         * Brand surface colors per state. It is unrelated to the fill brand family, and its
         * three-state shape matches the other surface groups.
         */
        class SurfaceBrandTokens(
            val enabled: Color,
            val hover: Color,
            val pressed: Color
        ) {
            override fun toString(): String {
                return "Brand(enabled=$enabled, hover=$hover, pressed=$pressed)"
            }

            /**
             * Never equal to any fill brand group, since both the class and the field set differ.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is SurfaceBrandTokens) {
                    return false
                }
                if (!enabled.equals(other.enabled)) {
                    return false
                }
                if (!hover.equals(other.hover)) {
                    return false
                }
                if (!pressed.equals(other.pressed)) {
                    return false
                }
                return true
            }

            /**
             * Supplies the final, weight-1 term in SurfaceTokens.hashCode.
             */
            override fun hashCode(): Int {
                var result = enabled.hashCode()
                result = 31 * result + hover.hashCode()
                result = 31 * result + pressed.hashCode()
                return result
            }
        }
    }
}
