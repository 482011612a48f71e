// Stand-in for AppBrain's banner (not served): a plain solid placeholder of a banner's height.
package com.appbrain;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AppBrainBanner extends View {
    public AppBrainBanner(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density)));
    }
}
