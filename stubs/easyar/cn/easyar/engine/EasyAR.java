/*
 * Stand-in for the EasyAR SDK (cn.easyar.engine), which is not served. Its one member that the app
 * calls is the licence check, and this stand-in refuses every key.
 */
package cn.easyar.engine;

import android.app.Activity;

public class EasyAR {
    public static boolean initialize(Activity activity, String key) {
        return false;
    }
}
