// Stand-in for AppBrain's banner (not served): a plain solid placeholder of a banner's height.
package com.appbrain;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AppBrainBanner extends View {
    public AppBrainBanner(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
