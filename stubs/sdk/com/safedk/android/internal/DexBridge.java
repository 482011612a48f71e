// Stand-in for SafeDK's bridge (not served): the ad-SDK monitoring it starts has no counterpart here.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
