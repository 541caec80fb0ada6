/*
 * Wires the fragment to its inflated layout by finding the required video player view and
 * attaching debouncing click listeners that call exit and share. unbind undoes this by clearing
 * the player field and both listeners. It nulls the target first, so a second call throws instead
 * of running again.
 */
package com.melmeno.lib.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;
import com.brimelia.tools.videoplayer.VideoPlayer;

public class TabletEssaiFirstPageFragment_ViewBinding implements Unbinder {
  private TabletEssaiFirstPageFragment target;

  private View toolbarBackView;

  private View toolbarShareView;

  @UiThread
  public TabletEssaiFirstPageFragment_ViewBinding(final TabletEssaiFirstPageFragment target,
      View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.essai_video, "field 'mVideoPlayer'", VideoPlayer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'exit'");
    toolbarBackView = view;
    // ButterKnife's debouncing listener ignores repeated taps that arrive before the first click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_share, "method 'share'");
    toolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabletEssaiFirstPageFragment target = this.target;
    // A null target means unbind has already run once, so calling it twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;

    // Removing the listeners drops the references the anonymous classes hold to the fragment.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarShareView.setOnClickListener(null);
    toolbarShareView = null;
  }
}
