/*
 * Eagerly created single instance of a class with no state or methods.
 */
package app.browser2;

public final class KlarnaHolder {
    public static final KlarnaHolder instance = new KlarnaHolder();
}
