/*
 * Holds one static method whose body is empty and does nothing.
 */
package app.platform.compat;

public final class PlaceholderApiThree {
    public static void placeholder() {}
}
