/*
 * An abstract adapter for OnChangeListener that gives empty bodies to the collect, share, follow,
 * report, like, dislike and download callbacks. Subclasses override only the events they care
 * about, and every other event shown here is silently ignored.
 */
package com.ku6.kankan.widget;

/**
 * Abstract, so it cannot be instantiated directly, and any OnChangeListener method without a body
 * here must be supplied by a subclass.
 */
public abstract class CustomOnChangeListener implements OnChangeListener{

    @Override
    public void onCollectSucess(String from) {

    }

    @Override
    public void onCollectFail(String currentStreamId) {

    }

    @Override
    public void onCancleCollectSucess(String from) {

    }

    @Override
    public void onCancleCollectFail(String currentId) {

    }

    @Override
    public void onShareSucess(String currentStreamId) {

    }

    @Override
    public void onShareFail(String currentStreamId) {

    }

    @Override
    public void addFollowSucess(String result,String verifyTips) {

    }

    @Override
    public void addFollowFail(String result) {

    }

    @Override
    public void cancelFollowSucess() {

    }

    @Override
    public void cancelFoloowFail(String result) {

    }

    @Override
    public void onReportFail(String msg) {

    }

    @Override
    public void onReportSucess(String msg) {

    }

    @Override
    public void onZanSucess(String currentStreamId) {

    }

    @Override
    public void onCancleZanSucess(String currentStreamId) {

    }

    @Override
    public void onCommitDisLikeSucess() {

    }

    @Override
    public void onCommitDisLikeFail() {

    }

    @Override
    public void onDownloadStatus(String from) {

    }
}
