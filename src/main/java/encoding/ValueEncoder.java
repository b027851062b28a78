package encoding;

/** A {@link ValueEncoder} encodes an object into the given {@link ValueEncoderContext}. */
public interface ValueEncoder<T> extends Encoder2<T, ValueEncoderContext> {}
