// Stand-in for UMeng share (com.umeng.socialize), an outside share SDK that is not served: the
// platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, SMS, EMAIL, MORE, FLICKR, FOURSQUARE,
    TUMBLR, POCKET, PINTEREST, LINKEDIN, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
