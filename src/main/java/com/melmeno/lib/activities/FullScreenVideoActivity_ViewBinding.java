/*
 * Connects FullScreenVideoActivity to its layout. The constructor looks up the toolbar root and
 * the share button in the given view tree, failing if either is absent, and attaches debounced
 * click listeners that call share and back. unbind reverses this by clearing the activity's view
 * fields and both listeners, and it may run only once.
 */
package com.melmeno.lib.activities;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;

public class FullScreenVideoActivity_ViewBinding implements Unbinder {
  private FullScreenVideoActivity target;

  private View toolbarShareView;

  private View toolbarBackView;

  public FullScreenVideoActivity_ViewBinding(FullScreenVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenVideoActivity_ViewBinding(final FullScreenVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredView(source, R.id.toolbar_root, "field 'mToolbar'");
    // The share view is kept twice: cast to ImageButton for the activity field, and as a plain
    // View so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_share, "field 'mShareView' and method 'share'");
    target.mShareView = Utils.castView(view, R.id.toolbar_share, "field 'mShareView'", ImageButton.class);
    toolbarShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FullScreenVideoActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mShareView = null;

    toolbarShareView.setOnClickListener(null);
    toolbarShareView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
