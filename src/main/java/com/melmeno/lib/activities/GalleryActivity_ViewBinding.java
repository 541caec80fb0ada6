/*
 * Binds GalleryActivity's legend text view, failing if the view is absent or is not a TextView,
 * and routes debounced back-button clicks to back. The one-argument constructor searches the
 * window's decor view. unbind clears the field and the listener, and throws if called a second
 * time.
 */
package com.melmeno.lib.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View toolbarBackView;

  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.mLegendView = Utils.findRequiredViewAsType(source, R.id.gallery_legend, "field 'mLegendView'", TextView.class);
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
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLegendView = null;

    // Detaching the listener stops clicks from reaching the activity after unbinding.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
