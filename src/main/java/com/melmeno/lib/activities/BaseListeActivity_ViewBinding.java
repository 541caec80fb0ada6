/*
 * Makes a click on the toolbar back view of a BaseListeActivity call its exit method, through a
 * debounced listener. The view is kept so that unbind can remove that listener. unbind clears the
 * target and throws if it is called a second time.
 */
package com.melmeno.lib.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;

public class BaseListeActivity_ViewBinding implements Unbinder {
  private BaseListeActivity target;

  private View viewToolbarBack;

  /**
   * Binds against the window's decor view, so the content must already be set for the back view
   * lookup to succeed.
   */
  public BaseListeActivity_ViewBinding(BaseListeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseListeActivity_ViewBinding(final BaseListeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'exit'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseListeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
