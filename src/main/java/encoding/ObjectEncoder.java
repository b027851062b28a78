package encoding;

/**
 * Specialises Encoder2 so values are written into an ObjectEncoderContext.
 */
public interface ObjectEncoder<T> extends Encoder2<T, ObjectEncoderContext> {}
