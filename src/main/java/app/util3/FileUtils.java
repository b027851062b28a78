/*
 * Static file helpers that catch their own exceptions, log them through ErrorLogger and return a
 * fallback value instead of throwing. Each reader and the writer closes its stream in a finally
 * block via Closer.closeQuietly.
 */
package app.util3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.logging.ErrorLogger;
import app.sensors.Closer;

public final class FileUtils
{
public    static    boolean delete(File file)
{
try{
    // Returns true only if the file existed and was removed; a missing file or a failure gives
    // false.
    if(file.exists()){
    boolean debug = ErrorLogger.debug;
    return file.delete();
    }
}
catch(Exception x) {ErrorLogger.logError(FileUtils.class, x);}
return false;
}
// An empty name checks the search locations themselves.
public static boolean existsInAny(String name, String[] search){
if(search==null||name  ==null)  return false;
boolean	
lateral_ = name.isEmpty();
for(var	
location:search){
    // Stops at the first location where the file exists; an empty array gives false.
    if((lateral_?new File(location):
                new File(location, name))
    .exists()
    ) return true;
}return false;
}
public static void writeText(File file, String string){
   var
    closeable_= (FileOutputStream)   null;
// The stream is opened without append, so an existing file is cut to zero length and replaced by
// the UTF-8 bytes of string.
try{closeable_= new FileOutputStream(file);
    closeable_.write(string.getBytes("UTF-8"));
}
catch(Exception x){ErrorLogger.logError(FileUtils.class, x);}
finally{Closer.closeQuietly(FileUtils.class, closeable_);}
}
public static String readText(File file){
var 
c=(RandomAccessFile)null;
try{
c=new RandomAccessFile(file, "r");
// The buffer is sized from the file length and filled by one readFully; on any failure the method
// returns an empty string.
byte[]b = new byte[(int)c.length()];
c.readFully(b);
return new String(b, "UTF-8");
}catch(Exception x){ErrorLogger.logError(FileUtils.class, x);}
finally{Closer.closeQuietly(FileUtils.class, c);}return "";
}
public static String readLinesJoined ( File inputFile )
    {

StringBuilder content=new StringBuilder();    /* Everything inside. */
BufferedReader bufferedReader = null;
     String line; /* Current line we are reading. */
    try {bufferedReader = new BufferedReader(new FileReader(inputFile));

while (
        (line = bufferedReader.readLine()) != null
      ){

               // readLine drops line terminators, so a file holding "a\nb" yields "ab".
               content.append(line);
    }}catch (IOException x) { content.append(-403);
    ErrorLogger.logError(FileUtils.class, x);}

finally{Closer.closeQuietly(FileUtils.class, bufferedReader);}

// When nothing was read, as with an empty file, the method returns null instead of an empty
// string.
return content.toString().isEmpty() ? null : (content.toString());

}
}
