/*
 * Forwards start-up and interstitial display to q.g(): setup passes the application context and
 * two true flags, and showInterstitial passes q.f() and the ad arguments, then hands the activity
 * to the result.
 */
package app.ads.sdk;

import android.app.Activity;
import android.app.Application;

import c.b.a.q;

public class AdSdk {

    public void initSdk(Application context) {
        q.g().a(context);
        q.g().a(true);
        q.g().e(true);
    }

    public void showInterstitial(Activity mContext, String advertId, String channel, String flag) {

        q.g().a(q.f(), advertId, channel, flag).a(mContext);

    }


}
