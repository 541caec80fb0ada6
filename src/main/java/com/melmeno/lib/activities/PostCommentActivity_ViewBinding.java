/*
 * Connects PostCommentActivity's fields and click handlers to views by id, and tears those links
 * down again. The constructor fills the four view fields. It also sets debounced click listeners
 * on the send and back views, which call postComment and back. unbind clears the fields and both
 * listeners and may be called only once.
 */
package com.melmeno.lib.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmeno.lib.R;

public class PostCommentActivity_ViewBinding implements Unbinder {
  private PostCommentActivity target;

  private View mSendView;
  private View mBackView;

  public PostCommentActivity_ViewBinding(PostCommentActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PostCommentActivity_ViewBinding(final PostCommentActivity target, View source) {
    this.target = target;

    target.mPseudo = Utils.findRequiredViewAsType(source, R.id.post_pseudo, "field 'mPseudo'", AppCompatEditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.post_email, "field 'mEmail'", AppCompatEditText.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.post_text, "field 'mText'", AppCompatEditText.class);
    // The send view is both a field and a click target, so it is looked up once and cast
    // separately for the field.
    View view = Utils.findRequiredView(source, R.id.toolbar_send, "field 'mSend' and method 'postComment'");
    target.mSend = Utils.castView(view, R.id.toolbar_send, "field 'mSend'", TextView.class);
    mSendView = view;
    // The debouncing listener ignores a click that arrives before the previous one is handled, so
    // a quick double tap calls postComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postComment(Utils.castParam(p0, "doClick", 0, "postComment", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostCommentActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPseudo = null;
    target.mEmail = null;
    target.mText = null;
    target.mSend = null;

    mSendView.setOnClickListener(null);
    mSendView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
