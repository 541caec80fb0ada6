/*
 * Connects the reporter form's views to the activity, routes their clicks to its methods, and
 * undoes both in unbind. Each view is looked up in the source view, checked against the expected
 * type and stored on the target. Where a method is bound, the view also gets a debounced click
 * listener that casts the clicked view to that method's parameter type. The views with listeners
 * are kept here as well, so unbind can detach them.
 */
package com.melmeno.lib.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;

/**
 * Binds the form's fields, the three photo slots and the toolbar buttons. reporter_back and
 * reporter_button are required because their fields are, although their clicks are optional.
 */
public class ReporterActivity_ViewBinding implements Unbinder {
  private ReporterActivity target;

  private View viewReporterBack;
  private View viewReporterButton;
  private View viewToolbarBack;
  private View[] viewPhotos;

  public ReporterActivity_ViewBinding(ReporterActivity target) {
    // Binding from the activity alone searches its whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReporterActivity_ViewBinding(final ReporterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is not in the layout, so a
    // layout missing any of these views fails at binding time rather than on first use.
    view = Utils.findRequiredView(source, R.id.reporter_back, "field 'mBackButton' and method 'previous'");
    target.mBackButton = Utils.castView(view, R.id.reporter_back, "field 'mBackButton'", ImageButton.class);
    viewReporterBack = view;
    // The debouncing listener drops taps that arrive before the re-enable it posts after a click
    // has run on the main thread, so a quick double tap does not step back or forward twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous(Utils.castParam(p0, "doClick", 0, "previous", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.reporter_button, "field 'mNextButton' and method 'next'");
    target.mNextButton = Utils.castView(view, R.id.reporter_button, "field 'mNextButton'", TextView.class);
    viewReporterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(Utils.castParam(p0, "doClick", 0, "next", 0, TextView.class));
      }
    });
    target.mFlipper = Utils.findRequiredViewAsType(source, R.id.reporter_flipper, "field 'mFlipper'", ViewFlipper.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.reporter_name, "field 'mName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.reporter_email, "field 'mEmail'", EditText.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.reporter_comment, "field 'mComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Each photo slot opens the photo dialog; the list keeps the slots in id order.
    int[] photoIds = {R.id.reporter_add_photo_1, R.id.reporter_add_photo_2, R.id.reporter_add_photo_3};
    viewPhotos = new View[photoIds.length];
    for (int i = 0; i < photoIds.length; i++) {
      // The slot views are looked up twice, here for their clicks and below as ImageViews for
      // mPhotos, so each slot must be an ImageView both for the click cast and for the list.
      view = Utils.findRequiredView(source, photoIds[i], "field 'mPhotos' and method 'addPhoto'");
      viewPhotos[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addPhoto(Utils.castParam(p0, "doClick", 0, "addPhoto", 0, ImageView.class));
        }
      });
    }
    // The required lookups throw rather than return null, so no slot is filtered out and mPhotos
    // always holds three views.
    target.mPhotos = Utils.listFilteringNull(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.reporter_add_photo_1, "field 'mPhotos'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.reporter_add_photo_2, "field 'mPhotos'", ImageView.class),
        Utils.<ImageView>findRequiredViewAsType(source, R.id.reporter_add_photo_3, "field 'mPhotos'", ImageView.class));
  }

  @Override
  public void unbind() {
    ReporterActivity target = this.target;
    // A second unbind throws, since the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mNextButton = null;
    target.mFlipper = null;
    target.mName = null;
    target.mEmail = null;
    target.mComment = null;
    target.mPhotos = null;

    viewReporterBack.setOnClickListener(null);
    viewReporterBack = null;
    viewReporterButton.setOnClickListener(null);
    viewReporterButton = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    for (View photo : viewPhotos) {
      photo.setOnClickListener(null);
    }
    viewPhotos = null;
  }
}
