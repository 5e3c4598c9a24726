// Stand-in for SpiderMan (crash viewer, JitPack only, not served): no crash screen; crashes go to
// the default handler.
package com.simple.spiderman;

import android.content.Context;

public class SpiderMan {
    public static void init(Context context) {
    }
}
