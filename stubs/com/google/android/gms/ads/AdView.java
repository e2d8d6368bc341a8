// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served: see README, Stand-ins.
// The banner is a plain placeholder: empty until a request is loaded, then a labelled bar that
// says which kind of ad the request asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setTextColor(Color.BLACK);
    }

    /** Loads a banner for the request. */
    public void loadAd(AdRequest request) {
        setText(request.isNonPersonalized() ? "Ad (non-personalized)" : "Ad (personalized)");
    }
}
