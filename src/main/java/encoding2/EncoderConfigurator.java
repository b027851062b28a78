/*
 * Callback that receives an encoder registry so an implementation can register its encoders.
 */
package encoding2;

public interface EncoderConfigurator {
    void configure(EncoderRegistry<?> encoderRegistry);
}
