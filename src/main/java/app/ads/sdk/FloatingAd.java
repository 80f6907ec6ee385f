/*
 * Loads one image-and-link floating ad over HTTP and shows it in a container the caller supplies.
 * loadFloatAd stores the activity, container and listeners in fields, tracks a request event and
 * sends the ad request. The HTTP callback fills errorCode, adId, imageUrl and linkUrl, then sends
 * message 1 (success) or 2 (failure) to handler. The handler either renders the image and calls
 * onLoad, or logs the error code and calls onFail. renderImage tracks an impression once the image
 * is visible, and tracks a click before opening OSETWebViewActivity with the link.
 */
package app.ads.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.callback.AdLoadListener;
import app.callback.FloatAdListener;
import app.net.ApiConfig;
import app.net.HttpUtil;
import app.util.LogUtil;

import com.kc.openset.activity.OSETWebViewActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮窗广告
 */
public class FloatingAd {

    public ViewGroup container;
    public FloatAdListener callback;
    public AdLoadListener adListener;
    public String appId;
    public String extraInfo = "";
    public String sceneId;
    /**
     * Set to the server's code, or to 70001 on a network failure and 71000 when the body is not
     * valid JSON; handler logs it as text on failure.
     */
    public int errorCode;
    /**
     * Holds the response's message field, or empty after a network or parse failure.
     */
    public String adId;
    /**
     * imageUrl and linkUrl are written only when the response code is 1; renderImage loads
     * imageUrl and the click opens linkUrl, so otherwise both keep their earlier values.
     */
    public String imageUrl;
    public String linkUrl;

    /**
     * Set on each load; handler checks that it is still alive before touching views or listeners,
     * and later tracking calls use it as context.
     */
    public Activity activity;

    /**
     * 加载浮窗广告
     *
     * @param advertId 广告ID
     */
    public void loadFloatAd(final Activity mContext, ViewGroup container, String appId, final String advertId,
                            String sceneId, final FloatAdListener callback, final AdLoadListener adListener) {
        // These fields must be set before the request goes out, because handler and renderImage
        // read them when the response arrives.
        this.activity = mContext;
        this.container = container;
        this.callback = callback;
        this.adListener = adListener;
        this.appId = appId;
        this.sceneId = sceneId;
        LogUtil.log("httpresponse", "调用悬浮广告-内:" + advertId);

        //请求
        Map<String, Object> params = new HashMap<>();
        params.put("app\u212aey", ApiConfig.appKey);
        params.put("advertId", advertId);

        // The request event is tracked before sending, so it is logged even when the HTTP call
        // then fails.
        HttpUtil.trackEvent("http://track.adnetwork.example/track/event/request", mContext, sceneId, appId, 7, extraInfo);
        HttpUtil.request(mContext, "https://api.adnetwork.example/ad/link/direct", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the fixed code 70001 is recorded and adId cleared, then
                // message 2 sends the work to the failure path on the handler's thread.
                errorCode = 70001;
                adId = "";
                handler.sendEmptyMessage(2);
                LogUtil.log("httpresponse-内", "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once and the response closed right after. Only code 1
                    // counts as success; for example, code 0 or a missing code (optInt gives 0)
                    // goes to message 2.
                    String resp = response.body().string();
                    response.close();
                    LogUtil.log("httpresponse-内", resp);
                    JSONObject resObject = new JSONObject(resp);
                    errorCode = resObject.optInt("code");
                    adId = resObject.optString("message");
                    if (errorCode == 1) {
                        imageUrl = resObject.optString("image");
                        linkUrl = resObject.optString("link");
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is reported as 71000 through the same failure
                    // message.
                    e.printStackTrace();
                    errorCode = 71000;
                    adId = "";
                    handler.sendEmptyMessage(2);
                }

            }
        });
    }

    /**
     * Each call adds a new ImageView to container and copies the container's own width and height
     * layout values onto it; the image view has layout params because addView gives it defaults.
     */
    public final void renderImage() {
        final ImageView imageView = new ImageView(container.getContext());
        container.addView(imageView);
        imageView.getLayoutParams().width = container.getLayoutParams().width;
        imageView.getLayoutParams().height = container.getLayoutParams().height;
        // Checks visibility after each layout pass. The impression is reported the first time any
        // part of the image is on screen, then the listener removes itself, so it is reported once
        // per view.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                boolean visible = imageView.getLocalVisibleRect(rect);
                if (visible) {
                    HttpUtil.trackEvent("http://track.adnetwork.example/track/event/imp",
                            activity, sceneId, appId, 7, extraInfo);
                    imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Picasso loads asynchronously, so the impression can be reported before the image is
        // drawn.
        Picasso.with(container.getContext()).load(imageUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpUtil.trackEvent("http://track.adnetwork.example/track/event/click",
                        activity, sceneId, appId, 7, extraInfo);

                // The click is tracked first, then the stored link is passed to
                // OSETWebViewActivity under the extra "url".
                Intent intent = new Intent(activity, OSETWebViewActivity.class);
                intent.putExtra("url", linkUrl);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates this FloatingAd; both HTTP callbacks post here so that views and listeners are
     * touched on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //如果activity已经finish，返回错误
            if (activity == null || activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                // In this case nothing is tracked and adListener is not called; callback gets an
                // empty code and message for both message 1 and message 2.
                callback.onError("", "");
                return;
            }
            switch (msg.what) {
                case 1://显示广告
                    // On success, request_success is tracked and the image is added before onLoad,
                    // so the view exists when the listener runs.
                    HttpUtil.trackEvent("http://track.adnetwork.example/track/event/request_success",
                            activity, sceneId, appId, 7, extraInfo);
                    renderImage();
                    callback.onLoad();
                    break;
                case 2://请求失败
                    // Failure is reported to adListener, not callback, after errorCode is logged
                    // as a string; for example, 70001 becomes "70001".
                    HttpUtil.trackError("http://track.adnetwork.example/error/log", activity, sceneId,
                            appId, 7, extraInfo, errorCode + "");
                    adListener.onFail();
                    break;
            }
        }
    };

}
