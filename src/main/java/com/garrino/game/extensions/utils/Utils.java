/*
 * Static checks of device state: whether any network reports connected or connecting, and whether
 * the current configuration is landscape.
 */
package com.garrino.game.extensions.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
	public static boolean isNetAvailable(Context context){
		ConnectivityManager connectivityManager = null;
		NetworkInfo[] infos = null;
        // Any Throwable, such as a SecurityException when network-state permission is missing, is
        // swallowed and the method returns false.
        try {
            connectivityManager = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager != null) {
            	infos = connectivityManager.getAllNetworkInfo();
            	if (infos != null) {
            		for (int i = 0; i < infos.length; i++) {
            			// Returns at the first network that is connected or still connecting, so a
            			// network still connecting also counts as available.
            			if (infos[i].isConnectedOrConnecting()) {
            				return true;
            			}
            		}
            	}
            }
        } catch (Throwable e) {
        }
        return false;
	}
	public static boolean isScreenLandscape(Context context) {  
		// A null context returns false instead of throwing.
		if(context != null){
			Configuration mConfiguration = context.getResources().getConfiguration();  
			if(mConfiguration != null){
				int ori = mConfiguration.orientation; //获取屏幕方向  
				if (ori == Configuration.ORIENTATION_LANDSCAPE) {  
				return true;  
				}
			}
		}   
  
        return false;  
  
    }  

}
