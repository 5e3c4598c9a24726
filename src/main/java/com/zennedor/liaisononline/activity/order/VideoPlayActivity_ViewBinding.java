/*
 * Binds VideoPlayActivity's mVideoView field to the short_video view, which must exist as a
 * PreviewVideo. unbind nulls the field and throws if it is called a second time.
 */
package com.zennedor.liaisononline.activity.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.view.PreviewVideo;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Searches for the view from the activity's window decor view.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.short_video, "field 'mVideoView'", PreviewVideo.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
  }
}
