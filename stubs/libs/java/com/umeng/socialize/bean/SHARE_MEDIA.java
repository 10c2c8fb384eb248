// Stand-in for Umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (the platform names the app uses).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
