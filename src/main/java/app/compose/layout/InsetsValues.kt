/*
 * Holds four integer inset sides, with value equality over all of them.
 */
package app.compose.layout

/**
 * Left, top, right and bottom inset values.
 */
class InsetsValues(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) {
    fun getTop(): Int {
        return top
    }

    fun getLeft(): Int {
        return left
    }

    fun getRight(): Int {
        return right
    }

    fun getBottom(): Int {
        return bottom
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsValues) return false
        return left == other.left &&
                top == other.top &&
                right == other.right &&
                bottom == other.bottom
    }

    /**
     * Folds the sides in left, top, right, bottom order with a factor of 31; for (1, 2, 3, 4) that
     * gives ((1*31+2)*31+3)*31+4 = 31810.
     */
    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return "InsetsValues(left=$left, top=$top, right=$right, bottom=$bottom)"
    }
}
