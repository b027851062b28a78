package encoding;

import java.io.IOException;

/**
 * Writes a value of type TValue into a TContext; write failures surface as IOException.
 */
public interface Encoder2<TValue, TContext> {
    void encode(TValue value, TContext context) throws IOException;
}
