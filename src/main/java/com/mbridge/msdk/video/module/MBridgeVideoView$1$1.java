/*
 * Handles a play click by passing the enclosing object's videoView and the string
 * "video_play_click" to MBridgeVideoView.reportEvent.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.ClickListener;

final class MBridgeVideoView$1$1 extends ClickListener {
   /**
    * Set once by the constructor so onPlayClick can read its videoView field.
    */
   final MBridgeVideoView$1 outer;

   MBridgeVideoView$1$1(MBridgeVideoView$1 parent) {
      this.outer = parent;
   }

   @Override
   protected final void onPlayClick(View view) {
      MBridgeVideoView.reportEvent(this.outer.videoView, "video_play_click");
   }
}
