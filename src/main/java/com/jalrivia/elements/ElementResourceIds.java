/*
 * Re-exports resource identifiers from io.bratavo.voi.R under nested attr, drawable and styleable
 * holders, so element code can reach them through this package. The TextElement array lists the
 * attributes a text element reads, and each TextElement_* constant is a position in that array.
 */
package com.jalrivia.elements;

import io.bratavo.voi.R;

public final class ElementResourceIds {
    private ElementResourceIds() {}

    public static final class attr {
        public static final int bt_mask = R.attr.bt_mask;
        public static final int bt_removeDefaultStyles = R.attr.bt_removeDefaultStyles;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int check = R.drawable.check;
        public static final int copy = R.drawable.copy;

        private drawable() {
        }
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Entry order is binding: the index constants below must match these positions, e.g.
         * textColor is the fourth entry so its constant is 3, and reordering entries without
         * renumbering would read the wrong attribute.
         */
        public static final int[] TextElement = {
                android.R.attr.enabled,
                android.R.attr.textSize,
                android.R.attr.typeface,
                android.R.attr.textColor,
                android.R.attr.textColorHint,
                android.R.attr.gravity,
                android.R.attr.text,
                android.R.attr.hint,
                android.R.attr.inputType,
                android.R.attr.autofillHints,
                attr.bt_mask,
                attr.bt_removeDefaultStyles
        };

        public static final int TextElement_android_enabled = 0;
        public static final int TextElement_android_textSize = 1;
        /**
         * Though declared out of sequence, gravity still points to index 5, the sixth entry.
         */
        public static final int TextElement_android_gravity = 5;

        public static final int TextElement_android_typeface = 2;
        public static final int TextElement_android_textColor = 3;
        public static final int TextElement_android_textColorHint = 4;
        public static final int TextElement_android_text = 6;
        public static final int TextElement_android_hint = 7;
        public static final int TextElement_android_inputType = 8;
        public static final int TextElement_android_autofillHints = 9;
        public static final int TextElement_bt_mask = 10;
        public static final int TextElement_bt_removeDefaultStyles = 11;
    }
}
