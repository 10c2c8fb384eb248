// Stand-in for Umeng social SDK's com.umeng.socialize.UMShareAPI. There is no WeChat here: getPlatformInfo
// answers with the account that system properties name (aykj.wx.openid, and optionally aykj.wx.unionid,
// aykj.wx.accesstoken, aykj.wx.name, aykj.wx.iconurl), else onError. Answers are posted to the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** Action code the SDK passes for a profile request. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String openid = System.getProperty("aykj.wx.openid");
                if (platform != SHARE_MEDIA.WEIXIN || TextUtils.isEmpty(openid)) {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new Throwable("no " + platform + " account (set aykj.wx.openid)"));
                    return;
                }
                String name = System.getProperty("aykj.wx.name", "微信用户");
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                data.put("uid", openid);
                data.put("unionid", System.getProperty("aykj.wx.unionid", openid));
                data.put("access_token", System.getProperty("aykj.wx.accesstoken", "wx_at_" + openid));
                data.put("accessToken", data.get("access_token"));
                data.put("name", name);
                data.put("screen_name", name);
                data.put("iconurl", System.getProperty("aykj.wx.iconurl", ""));
                data.put("profile_image_url", data.get("iconurl"));
                data.put("gender", System.getProperty("aykj.wx.gender", "男"));
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing to forward: no platform activity is started by this stand-in.
    }

    public void release() {
        // Nothing held per activity.
    }
}
