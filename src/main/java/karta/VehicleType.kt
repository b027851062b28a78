/*
 * Lists vehicle types whose string values match the layer keys PayloadAdapter accepts.
 */
package karta

public enum class VehicleType(public val value: String) {
    SCOOTERS("scooters"),
    EBIKES("ebikes");
}
