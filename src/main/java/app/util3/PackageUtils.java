/*
 * Reports whether at least one of the given package names is installed; a null context gives
 * false.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public final class PackageUtils
{
public static boolean anyPackageInstalled(Context c, ArrayList<String> packages){

boolean x = false;    
if(c!=null){

PackageManager  pm  = c.getPackageManager();
     
for(String      pkg : packages)try{

// An uninstalled name throws NameNotFoundException, so x is not set for it.
pm.getPackageInfo(pkg, 0);
x=true;

} catch (PackageManager.NameNotFoundException e) { continue; }

}
return x;
}
}
