/*
 * Connects EssaiActivity's annotated fields and click methods to the views under a root view, and
 * undoes that in unbind(). The one-argument constructor uses the activity's window decor view as
 * that root.
 */
package com.melmeno.lib.activities;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;
import com.brimelia.tools.videoplayer.VideoPlayer;

public class EssaiActivity_ViewBinding implements Unbinder {
  private EssaiActivity target;

  /**
   * Kept so that unbind() can remove their click listeners.
   */
  private View toolbarBackView;
  private View toolbarShareView;

  public EssaiActivity_ViewBinding(EssaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EssaiActivity_ViewBinding(final EssaiActivity target, View source) {
    this.target = target;

    // findRequiredView throws with this description if the id is missing from the layout.
    target.mToolbar = Utils.findRequiredView(source, R.id.toolbar_root, "field 'mToolbar'");
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBackView' and method 'exit'");
    target.mBackView = view;
    toolbarBackView = view;
    // The debouncing listener drops clicks that come too soon after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_share, "field 'mShareView' and method 'share'");
    // castView checks that the share view really is an ImageButton.
    target.mShareView = Utils.castView(view, R.id.toolbar_share, "field 'mShareView'", ImageButton.class);
    toolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.essai_video, "field 'mVideoPlayer'", VideoPlayer.class);
  }

  @Override
  public void unbind() {
    EssaiActivity target = this.target;
    // A second unbind() throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBackView = null;
    target.mShareView = null;
    target.mVideoPlayer = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarShareView.setOnClickListener(null);
    toolbarShareView = null;
  }
}
