// Stand-in for UMeng share (com.umeng.socialize.media): a shared web link.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }
}
