/*
 * Both methods have empty bodies, so initialising or loading a banner through this class does
 * nothing and never calls the BannerListener or AdLoadListener it receives.
 */
package app.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.BannerListener;
import app.callback.AdLoadListener;

public class AdListener {

    // 空实现
    public void initAd(Context context, String advertId, String channel) {
    }

    // 空实现
    public void loadBanner(final Activity mContext, String appId, String codeId, final ViewGroup adContentContainer, final String advertId, final BannerListener bannerListener, final AdLoadListener mobListener) {

    }
}
