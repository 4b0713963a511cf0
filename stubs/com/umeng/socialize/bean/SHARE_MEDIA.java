// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here): only the members this app calls.
package com.umeng.socialize.bean;

/** The share targets this app uses, with the package of the app that receives each. */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
