/*
 * Lazily creates one shared MusicDataManager with double-checked locking. The class holds no state
 * or other methods beyond this accessor.
 */
package com.ku6.kankan.data;

public class MusicDataManager {
    private static MusicDataManager mMusicDataManager;

    public static MusicDataManager getInstance() {
        if (mMusicDataManager == null) {
            synchronized (MusicDataManager.class) {
                if (mMusicDataManager == null) {
                    mMusicDataManager = new MusicDataManager();
                }
            }
        }
        return mMusicDataManager;
    }
}
