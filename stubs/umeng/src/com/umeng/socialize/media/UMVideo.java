// Stand-in for UMeng share (com.umeng.socialize.media): a shared video link.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    private final String mUrl;

    public UMVideo(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }
}
