/*
 * Stand-in for the reward-video ad network (not its real code): no video is played. An ad loads
 * for any non-empty code id, and showing it reports shown, video end and close with reward.
 */
package com.mob68.ad;

import android.app.Activity;
import android.content.Context;

import com.mob68.ad.listener.IRewardVideoAdListener;

public class RewardVideoAd {

    private static final RewardVideoAd instance = new RewardVideoAd();
    private String codeId;
    private String showCloseWhenSlow;
    private IRewardVideoAdListener listener;
    private boolean loaded;

    public static RewardVideoAd getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String codeId, String appKey) {
        this.codeId = codeId;
    }

    public void setShowCloseWhenSlow(String showCloseWhenSlow) {
        this.showCloseWhenSlow = showCloseWhenSlow;
    }

    public void loadAd(Activity activity, IRewardVideoAdListener listener) {
        this.listener = listener;
        loaded = codeId != null && !codeId.isEmpty();
        if (loaded) {
            listener.b();
        } else {
            listener.a("no ad for an empty code id");
        }
    }

    public void showAd() {
        if (!loaded) {
            if (listener != null) {
                listener.b("no ad loaded");
            }
            return;
        }
        loaded = false;
        listener.d();
        listener.e();
        listener.c();
    }
}
