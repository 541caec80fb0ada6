/*
 * Loads an article's comments from the comments endpoint, with the article's commentId appended to
 * the URL, and renders each one as an inflated row in a plain container. The post button opens
 * PostCommentActivity from this fragment; when it returns FROM_COMMENT_SENT with RESULT_OK, the
 * list is fetched and rebuilt. A listener, if set, gets the comments after each successful load,
 * while an error leaves the container as it was.
 */
package com.melmeno.lib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmeno.lib.R;
import com.melmeno.lib.activities.PostCommentActivity;
import com.melmeno.lib.managers.RequestHelper;
import com.melmeno.lib.managers.RequestManager;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Comment;
import com.melmeno.lib.tools.Utils;

import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

/**
 * The comments of an article under its page, with a button that opens the comment form. The list
 * is loaded again after a comment is posted.
 */
public class CommentsFragment extends BaseFragment {
    private static final String URL_COMMENTS = "https://www.magazine.example/commentapi/getcomments/";

    public interface CommentListener {
        void onCommentsLoaded(List<Comment> comments);
    }

    private Article mArticle;
    private int mTypeList;
    private CommentListener mCommentListener;
    private ViewGroup mListView;

    /**
     * Packs the article and list type under the same "article" and "type_list" keys that init
     * reads back.
     */
    public static CommentsFragment newInstance(Article article, int type) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putParcelable("article", Parcels.wrap(article));
        args.putInt("type_list", type);
        fragment.setArguments(args);

        return fragment;
    }

    public void setCommentListener(CommentListener listener) {
        mCommentListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comments;
    }

    @Override
    protected void init(View rootView) {
        // Read in init, so the values are there each time the view is created.
        mArticle = Parcels.unwrap(getArguments().getParcelable("article"));
        mTypeList = getArguments().getInt("type_list");
        mListView = rootView.findViewById(R.id.comments_list);

        rootView.findViewById(R.id.comments_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                PostCommentActivity.start(CommentsFragment.this, mArticle, mTypeList);
            }
        });

        loadComments();
    }

    private void loadComments() {
        // A page without an article has no comments to load.
        if (mArticle == null) return;

        RequestManager.getComments(URL_COMMENTS + mArticle.commentId, new RequestHelper.ListListener() {
            @Override
            public void onSuccess(List<?> list) {
                // The list is taken to hold Comment objects.
                List<Comment> comments = (List<Comment>) list;
                // Removing the old rows first keeps a reload from doubling the list.
                mListView.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                for (Comment comment : comments) {
                    View item = inflater.inflate(R.layout.item_comment, mListView, false);
                    // comment.date is in seconds and Date takes milliseconds: 1,000 seconds
                    // becomes 1,000,000 ms. The device's short date format is used.
                    String date = DateFormat.getDateFormat(mActivity).format(new Date(comment.date * 1000));
                    ((TextView) item.findViewById(R.id.comment_author)).setText(Utils.getSpanDateAuthor(mActivity, date, comment.author));
                    ((TextView) item.findViewById(R.id.comment_content)).setText(comment.content);
                    mListView.addView(item);
                }

                if (mCommentListener != null) {
                    mCommentListener.onCommentsLoaded(comments);
                }
            }

            // A failed load keeps the shown comments and does not call the listener.
            @Override
            public void onError(String errorCode) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled form, leaves the list unchanged.
        if (requestCode == PostCommentActivity.FROM_COMMENT_SENT && resultCode == Activity.RESULT_OK) {
            loadComments();
        }
    }
}
