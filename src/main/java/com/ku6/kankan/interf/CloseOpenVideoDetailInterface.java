/*
 * Three no-argument callbacks that an implementer uses to open or close detail views.
 */
package com.ku6.kankan.interf;

public interface CloseOpenVideoDetailInterface {
    void closeVideoDetail();
    void closeWatchVideoDetail();
    void OpenVideoDetail();
}
