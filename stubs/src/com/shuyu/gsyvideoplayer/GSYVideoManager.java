// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/** 全局只有一个当前播放器 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private IPlayerManager mPlayerManager;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public IPlayerManager getCurPlayerManager() {
        return mPlayerManager;
    }

    /** 换成新的播放器时先释放旧的 */
    public void setCurPlayerManager(IPlayerManager playerManager) {
        if (mPlayerManager != null && mPlayerManager != playerManager) {
            mPlayerManager.release();
        }
        mPlayerManager = playerManager;
    }

    /**
     * Unlike the library, no video listener is told of completion before release.
     */
    public static void releaseAllVideos() {
        if (INSTANCE.mPlayerManager != null) {
            INSTANCE.mPlayerManager.release();
            INSTANCE.mPlayerManager = null;
        }
    }
}
