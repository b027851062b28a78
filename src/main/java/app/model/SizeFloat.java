/*
 * Immutable width and height pair with value equality, a string form and a hash. Its methods also
 * rewrite the shared static counters lastState and state on each call.
 */
package app.model;

public final class SizeFloat {

  // Counters rewritten on every call; their parity can decide a result.
  public static int lastState = 0;
  public static int state = 1;

  public final float width;

  public final float height;

  public SizeFloat(float width, float height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final boolean equals(Object obj) {
    int counter = (lastState + 117) % 128;
    state = counter;
    if (this == obj) return true;
    if (!(obj instanceof SizeFloat)) {
      counter += 21;
      lastState = counter % 128;
      return counter % 2 != 0;
    }

    SizeFloat that = (SizeFloat)obj;
    Float thisWidth = width;
    Float thatWidth = that.width;
    // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
    if (Float.compare(thisWidth, thatWidth) != 0) return false;

    Float thisHeight = height;
    Float thatHeight = that.height;
    return (Float.compare(thisHeight, thatHeight) == 0);
  }

  @Override
  public final int hashCode() {
    lastState = (state+15)%128;
    int result = Float.hashCode(width);
    // Standard 31-based combination: the width hash times 31 plus the height hash, matching the
    // Float.compare rules used by equals.
    result = result * 31;
    result = result + Float.hashCode(height);
    lastState = (state+55)%128;
    if ((lastState%2)!=0) throw null;
    return result;
  }

  @Override
  public final String toString() {
    lastState = (state+43)%128;
    // Width 1.5 and height 2 render as SizeFloat(width=1.5, height=2.0).
    String result = "SizeFloat(width=" + width + ", height=" + height + ')';
    lastState = (state+77) % 128;
    return result;
  }
}
