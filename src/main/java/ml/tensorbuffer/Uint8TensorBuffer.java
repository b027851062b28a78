/*
 * TensorFlow Lite tensor buffer holding UINT8 elements in a_5, one byte each. Reads mask each byte
 * with 255, so values come back as 0 to 255 rather than signed. Loads check the array length
 * against the shape, clamp each value into 0 to 255, and write the bytes after rewinding.
 */
package ml.tensorbuffer;

import app.dorlenex.CompatUtils;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class Uint8TensorBuffer extends TensorBuffer {

    public static final DataType dataType = DataType.UINT8;

    public Uint8TensorBuffer() {
        super();
    }

    public Uint8TensorBuffer(int[] shape) {
        super(shape);
    }

    @Override
    public final DataType h() {
        return dataType;
    }

    @Override
    public final float[] i() {
        ((java.nio.Buffer) this.a_5).rewind();
        int length = this.c;
        byte[] bData = new byte[length];
        this.a_5.get(bData);
        float[] out = new float[length];
        for (int i = 0; i < length; i++) {
            // Masking undoes sign extension, so a stored byte of -1 reads as 255.0.
            out[i] = bData[i] & 255;
        }
        return out;
    }

    @Override
    public final int[] j() {
        ((java.nio.Buffer) this.a_5).rewind();
        int length = this.c;
        byte[] bData = new byte[length];
        this.a_5.get(bData);
        int[] out = new int[length];
        for (int i = 0; i < length; i++) {
            out[i] = bData[i] & 255;
        }
        return out;
    }

    @Override
    public final int k() {
        return dataType.a();
    }

    @Override
    public final void l(float[] src, int[] shape) {
        CompatUtils.checkNotNull(src, "The array to be loaded cannot be null.");
        CompatUtils.checkArgument("The size of the array to be loaded does not match the specified shape.", src.length == TensorBuffer.c(shape));
        d();
        n(shape);
        ((java.nio.Buffer) this.a_5).rewind();
        int length = src.length;
        byte[] bData = new byte[length];
        int index = 0;
        // Examples: 300.7 stores 255, -4 stores 0, and 12.9 truncates to 12. NaN ends as 0 because
        // the int cast maps NaN to 0.
        for (float value : src) {
            // Clamp to the unsigned byte range before narrowing
            bData[index] = (byte) (int) Math.max(Math.min(value, 255.0), 0.0);
            index++;
        }
        this.a_5.put(bData);
    }

    @Override
    public final void m(int[] src, int[] shape) {
        CompatUtils.checkNotNull(src, "The array to be loaded cannot be null.");
        CompatUtils.checkArgument("The size of the array to be loaded does not match the specified shape.", src.length == TensorBuffer.c(shape));
        d();
        n(shape);
        ((java.nio.Buffer) this.a_5).rewind();
        byte[] bData = new byte[src.length];
        int index = 0;
        for (int i : src) {
            // Ints are compared as floats before narrowing, so 256 stores 255 and -3 stores 0. A
            // stored 255 is the byte -1, which reads back as 255.
            bData[index] = (byte) (int) Math.max(Math.min(i, 255.0f), 0.0f);
            index++;
        }
        this.a_5.put(bData);
    }
}
