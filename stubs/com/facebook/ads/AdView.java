// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt here): a plain grey banner
// of the ad size's height, with no network behind it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    public void loadAd() {
        setBackgroundColor(0xFFDDDDDD);
    }

    public void destroy() {
        setBackground(null);
    }
}
