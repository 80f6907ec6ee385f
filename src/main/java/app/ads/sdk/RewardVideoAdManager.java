/*
 * Loads a rewarded video through RewardVideoAd.getInstance() and turns the SDK's listener calls
 * into RewardVideoListener and AdLoadListener calls, plus tracking events tagged with channel.
 * loadRewardAd sets up the instance with the app-wide reward ids and the given codeId, then starts
 * loading. showAd2 later shows the video through the same instance. The success path reads userId,
 * so setUserId must come before a load succeeds for userId to be sent.
 */
package app.ads.sdk;

import android.app.Activity;

import app.RewardVideoListener;
import app.callback.AdLoadListener;
import app.net.ApiConfig;
import app.net.HttpUtil;
import app.util.KeyUtil;
import app.util.LogUtil;

import com.mob68.ad.RewardVideoAd;
import com.mob68.ad.listener.IRewardVideoAdListener;

import java.util.HashMap;

public class RewardVideoAdManager {


    /**
     * Passed to every tracking call here and to mobListener.onSuccess.
     */
    public String channel = "feima";
    public String userId;

    /**
     * Returns this so it can be chained before loadRewardAd; a null or empty id leaves the reward
     * request without a userId.
     */
    public RewardVideoAdManager setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void loadRewardAd(final Activity activity, final boolean userIdFlag, String appId, final String codeId, final String advertId, final RewardVideoListener adListener, final AdLoadListener mobListener) {

        // init and loadAd run on every call, so each load sets up the instance again with the
        // given codeId.
        RewardVideoAd.getInstance().init(activity.getApplicationContext(), ApiConfig.rewardAppId, codeId, ApiConfig.rewardAppKey);
        RewardVideoAd.getInstance().setShowCloseWhenSlow("yes");
        RewardVideoAd.getInstance().loadAd(activity, new IRewardVideoAdListener() {
            @Override
            public void a() {

            }

            @Override
            public void a(HashMap<String, String> params) {

            }

            @Override
            public void a(String message) {
                //广告出错
                HttpUtil.trackError("http://track.adnetwork.example/error/log", activity, appId, advertId, 4, channel, message);
                LogUtil.logError("showRewardVodeoError", "code:FM---message:" + message);
                adListener.onItemError("", message);
                mobListener.onFail();
            }

            @Override
            public void b(String s) {
                //视频广告失败
                adListener.onError("", s);
            }

            @Override
            public void b() {
                //广告加载成功
                if (userIdFlag) {
                    // appId is sent to the reward endpoint with userId appended as a query
                    // parameter when it is non-empty; for example, appId "A1" and userId "u9" give
                    // "A1?userId=u9".
                    String repUrl = appId;
                    if (userId != null && !userId.equals("")) {
                        repUrl = repUrl + "?userId=" + userId;
                    }
                    HttpUtil.sendRequest("https://api.adnetwork.example/reward/input/", repUrl);
                }
                // Success is tracked and mobListener is told before adListener.onLoad.
                HttpUtil.trackEvent("http://track.adnetwork.example/track/event/request_success", activity, appId, advertId, 4, channel);
                mobListener.onSuccess(channel);
                adListener.onLoad();
            }

            @Override
            public void a(long dd) {

                HttpUtil.trackEvent("http://track.adnetwork.example/track/event/click", activity, appId, advertId, 4, channel);
                adListener.onClick();
            }

            @Override
            public void b(long ss) {

            }

            @Override
            public void c() {
                //广告关闭 奖励发放
                adListener.onReward(KeyUtil.getRewardKey(appId));
                HttpUtil.trackEvent("http://track.adnetwork.example/track/event/close", activity, appId, advertId, 4, channel);
                adListener.onClose(KeyUtil.getRewardKey(appId));
            }

            @Override
            public void d() {
                //广告展示成功
                HttpUtil.trackEvent("http://track.adnetwork.example/track/event/imp", activity, appId, advertId, 4, channel);
                adListener.onShow();
                adListener.onVideoStart();
            }

            @Override
            public void e() {
                // onVideoEnd gets the same appId-derived key as onReward and onClose.
                adListener.onVideoEnd(KeyUtil.getRewardKey(appId));
            }

            @Override
            public void f() {

            }
        });
    }

    /**
     * Uses the instance that loadRewardAd set up and loaded; this method does neither itself.
     */
    public void showAd2() {
        RewardVideoAd.getInstance().showAd();
    }

}
