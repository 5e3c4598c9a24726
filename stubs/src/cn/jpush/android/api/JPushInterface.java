// Stand-in for JPush Android (cn.jpush.android, not served): no push service here; keeps the alias.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The alias last set (null after deleteAlias); tests may read it. */
    public static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * Only kept here, whereas JPush itself sends the alias to its server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
