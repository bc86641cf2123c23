// Stand-in for Google Mobile Ads (no served version fits beside Play services location 16): an ad
// service is not rebuilt here, so this serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
