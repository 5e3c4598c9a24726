// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.player;

/** 正在用的播放内核 */
public interface IPlayerManager {
    boolean isPlaying();

    void pause();

    void release();
}
