/*
 * TensorFlow Lite tensor buffer that stores FLOAT32 elements in the byte buffer a_5, c elements
 * long. Reads copy the data out as floats or as truncated ints. Loads check the array length
 * against the shape, then write through a float view after rewinding.
 */
package ml.tensorbuffer;

import app.dorlenex.CompatUtils;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class Float32TensorBuffer extends TensorBuffer {

    public static final DataType dataType = DataType.FLOAT32;

    public Float32TensorBuffer() {
        super();
    }

    public Float32TensorBuffer(int[] shape) {
        super(shape);
    }

    @Override
    public final DataType h() {
        return dataType;
    }

    /**
     * The buffer is rewound before viewing because asFloatBuffer starts at the current position.
     * The cast to Buffer keeps rewind resolvable on runtimes that lack ByteBuffer's covariant
     * override.
     */
    @Override
    public final float[] i() {
        ((java.nio.Buffer) this.a_5).rewind();
        float[] out = new float[this.c];
        this.a_5.asFloatBuffer().get(out);
        return out;
    }

    @Override
    public final int[] j() {
        ((java.nio.Buffer) this.a_5).rewind();
        float[] floatArray = i();
        int[] out = new int[this.c];

        // Casts truncate toward zero: 2.9f becomes 2, -1.7f becomes -1, and NaN becomes 0.
        for (int i = 0; i < this.c; i++) out[i] = (int) floatArray[i];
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
        this.a_5.asFloatBuffer().put(src);
    }

    @Override
    public final void m(int[] src, int[] shape) {
        CompatUtils.checkNotNull(src, "The array to be loaded cannot be null.");
        CompatUtils.checkArgument("The size of the array to be loaded does not match the specified shape.", src.length == TensorBuffer.c(shape));
        d();
        n(shape);
        ((java.nio.Buffer) this.a_5).rewind();
        float[] floatArray = new float[src.length];
        int index = 0;
        for (int v : src) {
            // Widening to float is exact only up to 2^24, so 16777217 is stored as 16777216.0f.
            floatArray[index++] = v;
        }
        this.a_5.asFloatBuffer().put(floatArray);
    }
}
