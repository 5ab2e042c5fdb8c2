/*
 * Declares callbacks that report the outcome of follow, zan, collect, share, report and dislike
 * actions and a download status, mostly as a message string.
 */
package com.ku6.kankan.widget;

public interface OnChangeListener {
    
    void onDownloadStatus(String message);
    /**
     * The only callback that also passes a target id along with its message.
     */
    void addFollowSucess(String targetId, String message);
    void addFollowFail(String message);
    void cancelFoloowFail(String message);
    void cancelFollowSucess();
    void onZanSucess(String message);
    void onCancleZanSucess(String message);
    void onCollectSucess(String message);
    void onCollectFail(String message);
    void onCancleCollectSucess(String message);
    void onCancleCollectFail(String message);
    void onShareSucess(String message);
    void onShareFail(String message);
    void onReportSucess(String message);
    void onReportFail(String message);
    public void onCommitDisLikeSucess();
    public void onCommitDisLikeFail();
}
