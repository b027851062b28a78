/*
 * Turns a response body of exactly one character into a Character; a body of any other length,
 * including an empty one, fails with IOException.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CharacterResponseConverter implements Converter<ResponseBody,
Character>
{
public static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

@Override
public Character convert(ResponseBody body) throws IOException {

 String	
  value = body.string();
// A body of "x" gives 'x', while "ab" fails and reports length 2.
if(value.length()==1) return Character.valueOf(value.charAt(0));

else throw new IOException("Expected body of length 1 for Character conversion but was " + value.length());

}
}
