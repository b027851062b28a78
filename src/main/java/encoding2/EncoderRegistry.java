/*
 * registerEncoder returns the registry's own type T, so registrations can be chained.
 */
package encoding2;

import encoding.ObjectEncoder;

public interface EncoderRegistry<T extends EncoderRegistry<T>> {
    <U> T registerEncoder(Class<U> cls, ObjectEncoder<? super U> objectEncoder);
}
