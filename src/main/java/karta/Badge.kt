/*
 * Lists badges with the numeric codes decoded from packed presets.
 */
package karta

public enum class Badge(public val value: Long) {
    NONE(0),
    DISCOUNT(1),
    HELMET(2),
    CHILD_SEAT(3),
    SKI_HOLDER(4);
}
