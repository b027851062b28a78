/*
 * Lets Retrofit send and receive String and the primitive and wrapper types as plain text. Request
 * bodies of any of these types share one StringRequestBodyConverter. Each response type is paired
 * with its own converter, and that converter's parse decides which text is accepted. Any other
 * type yields null, which tells Retrofit to try the next factory in its list.
 */
package app.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class PrimitiveConverterFactory extends Converter.Factory
{
    @Override
    public Converter<?, RequestBody> requestBodyConverter(
        Type          type,
        Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations,
        Retrofit       retrofit
    ){
    // Types are matched by identity, so only the raw Class objects count; a parameterized Type
    // such as List<String> never matches.
    return(
        type ==  String        .class
||      type ==  boolean       .class ||
        type == Boolean        .class ||
        type ==  byte          .class ||
        type == Byte           .class ||
        type ==  char          .class ||
        type == Character      .class ||
        type ==  double        .class ||
        type == Double         .class ||
        type ==  float         .class ||
        type == Float          .class ||
        type ==  int           .class ||
        type == Integer        .class ||
        type ==  long          .class ||
        type == Long           .class ||
        type ==  short         .class ||
        type == Short          .class

    )
    ?   StringRequestBodyConverter.INSTANCE
    :   null;
    }
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
    Retrofit retrofit)
    {
    // String comes back unparsed. Each wrapper shares a converter with its primitive, so int and
    // Integer both get IntegerResponseConverter.
    return type == String.class ? StringResponseConverter.INSTANCE :
    type == Boolean .class ||
    type == boolean .class ? BooleanResponseConverter.INSTANCE    :
    type == Byte    .class ||
    type == byte    .class ? ByteResponseConverter.INSTANCE       :
    type == Character.class||
    type == char    .class ?
    CharacterResponseConverter.INSTANCE:type ==Double      .class ||
    type == double  .class ? DoubleResponseConverter.INSTANCE    :
    type == Float   .class ||
    type == float   .class ? FloatResponseConverter.INSTANCE     :
    type == Integer .class ||
    type == int     .class ? IntegerResponseConverter.INSTANCE   :
    type == Long    .class ||
    type == long    .class ? LongResponseConverter.INSTANCE      :
    type == Short   .class ||
    type == short   .class ? ShortResponseConverter.INSTANCE     :
                    null;
    }
}
