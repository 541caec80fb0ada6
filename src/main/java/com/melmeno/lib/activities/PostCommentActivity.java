/*
 * Lets a reader write a comment on an article and post it, then reports success back to the screen
 * that opened it. Either start method packs the article and a list type into the intent and starts
 * the activity for a result with FROM_COMMENT_SENT. preInit reads those extras back before init
 * and sendComment use the article. sendComment checks the fields in order and stops at the first
 * one that fails; otherwise it hands them to RequestManager.publishComment. Only a success sets
 * RESULT_OK and closes the screen a second later, while an error leaves the form open and shows a
 * toast.
 */
package com.melmeno.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmeno.lib.R;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.managers.RequestHelper;
import com.melmeno.lib.managers.RequestManager;
import com.melmeno.lib.managers.TagManager;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.StatEvent;
import com.melmeno.lib.tools.Utils;

import org.parceler.Parcels;

public class PostCommentActivity extends BaseActivity {
    /**
     * Extra key under which start stores the article wrapped by Parceler; preInit unwraps it with
     * the same key.
     */
    public static final String ARG_ARTICLE = "arg_article";

    /**
     * Request code passed to startActivityForResult; the caller gets RESULT_OK with it only after
     * a comment was published.
     */
    public static final int FROM_COMMENT_SENT = 100;

    @BindView(R.id.post_pseudo) AppCompatEditText mPseudo;
    @BindView(R.id.post_email) AppCompatEditText mEmail;
    @BindView(R.id.post_text) AppCompatEditText mText;
    @BindView(R.id.toolbar_send) TextView mSend;

    private Article mArticle;
    private int mTypeList;

    @OnClick(R.id.toolbar_back)
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.toolbar_send)
    public void postComment(TextView buttonPost) {
        sendComment();
    }

    /**
     * Starts the activity from an Activity, so the result is delivered to that activity's
     * onActivityResult.
     */
    public static void start(Activity activity, Article article, int typeList) {
        Intent i = new Intent(activity, PostCommentActivity.class);
        i.putExtra(ARG_ARTICLE, Parcels.wrap(article));
        i.putExtra("type_list", typeList);
        activity.startActivityForResult(i, FROM_COMMENT_SENT);
    }

    /**
     * Builds the same intent as the Activity overload, but the result is routed to this fragment's
     * onActivityResult.
     */
    public static void start(Fragment fragment, Article article, int typeList) {
        Intent i = new Intent(fragment.getContext(), PostCommentActivity.class);
        i.putExtra(ARG_ARTICLE, Parcels.wrap(article));
        i.putExtra("type_list", typeList);
        fragment.startActivityForResult(i, FROM_COMMENT_SENT);
    }

    @Override
    protected void preInit() {
        Utils.lockScreen(this);

        // In practice the article extra is required, because init on tablets and sendComment both
        // read fields from mArticle.
        if (getIntent().hasExtra(ARG_ARTICLE)) {
            mArticle = Parcels.unwrap(getIntent().getParcelableExtra(ARG_ARTICLE));
        }

        if (getIntent().hasExtra("type_list")) {
            mTypeList = getIntent().getIntExtra("type_list", 0);
        }
    }

    @Override
    protected void init() {
        // Clears any drawable on the send button, so it shows only text until a successful send
        // sets the check icon.
        mSend.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPseudo.requestFocus();

        // Only on tablets is the article title shown; the lookup expects that layout to contain
        // post_title.
        if (Constant.IS_TABLET) {
            TextView titleView = findViewById(R.id.post_title);
            titleView.setText(mArticle.getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        TagManager.send(this, StatEvent.getScreenEvent("commentaires"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard for each field in turn, since any of the three may hold focus when
        // the screen pauses.
        Utils.closeKeyboard(this, mPseudo);
        Utils.closeKeyboard(this, mEmail);
        Utils.closeKeyboard(this, mText);
    }

    /**
     * Validation checks the pseudo, then whether the email is present, then the email format, then
     * the text, and marks only the first failure. For example, an empty pseudo together with a bad
     * email flags only the pseudo field. cancel is set exactly when viewError is set, so the focus
     * request always has a target.
     */
    public void sendComment() {
        View viewError = null;
        boolean cancel = false;

        String pseudo = mPseudo.getText().toString().trim();
        String email = mEmail.getText().toString().trim();
        String text = mText.getText().toString().trim();

        if (TextUtils.isEmpty(pseudo)) {
            viewError = mPseudo;
            mPseudo.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (TextUtils.isEmpty(email)) {
            viewError = mEmail;
            mEmail.setError(getString(R.string.error_field_required));
            cancel = true;
        } else if (!Utils.isEmailValid(email)) {
            viewError = mEmail;
            mEmail.setError(getString(R.string.error_invalid_email));
            cancel = true;
        } else if (TextUtils.isEmpty(text)) {
            viewError = mText;
            mText.setError(getString(R.string.error_field_required));
            cancel = true;
        }

        if (cancel) {
            viewError.requestFocus();
        } else {
            // Posts to the thread identified by the article's commentId, with the trimmed field
            // values.
            RequestManager.publishComment(mArticle.commentId, pseudo, email, text, new RequestHelper.BasicListener() {
                @Override
                public void onSuccess() {
                    // The result is set before the delayed finish, so the caller receives
                    // RESULT_OK when the screen closes.
                    setResult(RESULT_OK);

                    // From API 23 (M) the check icon is set by resource id as it is. On older
                    // versions a copy tinted with colorAppGreen is set in the end slot instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mSend.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
                    } else {
                        mSend.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, Utils.getColoredDrawable(PostCommentActivity.this, R.drawable.check, ContextCompat.getColor(PostCommentActivity.this, R.color.colorAppGreen)), null);
                    }

                    // Waits 1000 ms so the check mark is visible before the activity closes.
                    mSend.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },  1000);
                }

                @Override
                public void onError(String error) {
                    // On error the form keeps its input, so the user can tap send again.
                    Toast.makeText(getApplicationContext(), R.string.comment_send_ko, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_comment;
    }
}
