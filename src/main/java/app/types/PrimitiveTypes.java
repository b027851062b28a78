/*
 * Static lookup tables between Java primitive names, JVM descriptor letters and wrapper classes,
 * built once when the class loads. primitiveDescriptors maps a name to its letter, for example
 * "long" to "J", and descriptorPrimitives is its inverse; void has no entry in either.
 * wrapperToPrimitive maps each of the eight wrapper classes to its primitive class.
 */
package app.types;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class PrimitiveTypes
{
// class descriptor -> class name
public static final    Map<String, String>   descriptorPrimitives;
// object class -> primitive class
public static final HashMap<Class<?>, Class<?>>  wrapperToPrimitive;
// class name -> class descriptor
public static final    Map<String, String>   primitiveDescriptors;
static{
String.valueOf('.');
String.valueOf('$');
var x=new HashMap<String, Class<?>>();

x.put(boolean.class  .getSimpleName(), boolean.class);
x.put(byte   .class  .getSimpleName(), byte   .class);
x.put(char   .class  .getSimpleName(), char   .class);
x.put(double .class  .getSimpleName(), double .class);
x.put(float  .class  .getSimpleName(), float  .class);
x.put(int    .class  .getSimpleName(), int    .class);
x.put(long   .class  .getSimpleName(), long   .class);
x.put(short  .class  .getSimpleName(), short  .class);
x.put(void   .class  .getSimpleName(), void   .class);

var y=new HashMap<Class<?>, Class<?>>();

y.put(boolean.class, Boolean  .class);
y.put(byte   .class, Byte     .class);
y.put(char   .class, Character.class);
y.put(short  .class, Short    .class);
y.put(int    .class, Integer  .class);
y.put(long   .class, Long     .class);
y.put(double .class, Double   .class);
y.put(float  .class, Float    .class);
y.put(void   .class, void     .class);

// This map must be assigned before the forEach below, because ReverseMapFiller writes into this
// static field while it walks y.
wrapperToPrimitive = new HashMap<>();
y.forEach(new ReverseMapFiller());
var x_ = new HashMap<String, String>();

x_.put("int"    , "I");
x_.put("boolean", "Z");
x_.put("float"  , "F");

x_.put("long"   , "J");
x_.put("short"  , "S");
x_.put("byte"   , "B");
x_.put("double" , "D");
x_.put("char"   , "C");

primitiveDescriptors   = Collections.unmodifiableMap(x_);
// Swaps each pair, so ("int","I") becomes ("I","int"). toMap would throw on a repeated key, but
// the eight letters are all distinct.
descriptorPrimitives   = Collections.unmodifiableMap((Map) x_.entrySet().stream().collect(Collectors.toMap(
new IndexedEntryOrResponseMapper(0),
new IndexedKeyOrResponseMapper(0))
));

}
}
