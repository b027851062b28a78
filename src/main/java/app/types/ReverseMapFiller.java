package app.types;

import java.util.function.BiConsumer;

// Fills the wrapper -> primitive map; void maps to itself and is skipped.
public final class ReverseMapFiller implements BiConsumer<Class<?>, Class<?>>
{
    /** @noinspection NullableProblems*/
    @Override
    public final void accept(Class<?> x, Class<?> y)
    {
    // Stores wrapper to primitive, e.g. (int, Integer) puts Integer -> int.
    if(!x.equals(y)) PrimitiveTypes.wrapperToPrimitive.put(y, x);
    }
}
