/*
 * Opens a full-screen video player for a journal entry, or shows a toast instead when the entry is
 * premium and the user is not subscribed. The static start method packs a video reference, the
 * title and two source flags into intent extras. preInit reads them back into fields, init passes
 * them to the player, and the share button reads them again to build a link. Immersive mode is
 * applied whenever the window gains focus and handed back to restoreImmersive when it loses focus.
 */
package com.melmeno.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmeno.lib.R;
import com.melmeno.lib.managers.TagManager;
import com.melmeno.lib.managers.UserManager;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.models.StatEvent;
import com.melmeno.lib.tools.Utils;
import com.brimelia.tools.videoplayer.VideoPlayer;

public class FullScreenVideoActivity extends BaseActivity {

    public static final String ARG_URL = "video_url";
    public static final String ARG_TITLE = "video_title";
    public static final String ARG_IS_DAILYMOTION = "is_dailymotion";
    public static final String ARG_IS_YOUTUBE = "is_youtube";

    @BindView(R.id.toolbar_share)
    ImageButton mShareView;

    @BindView(R.id.toolbar_root)
    View mToolbar;

    private VideoPlayer mVideoPlayer;

    private String mVideoUrl;
    private String mVideoTitle;
    private boolean mIsDailymotion;
    private boolean mIsYoutube;

    public static void start(Activity context, Journal journal) {
        // This works out to "not premium, or subscribed". For example, a premium entry with a
        // non-subscribed user gives false, so the method stops at the toast and starts nothing.
        boolean isAllowed = !journal.isPremium() || journal.isPremium() && UserManager.getInstance(context).isSubscribed();

        if (!isAllowed) {
            Toast.makeText(context, R.string.error_user_cant_see_video, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, FullScreenVideoActivity.class);

        Bundle bundle = new Bundle();
        boolean isDailymotion = journal.isDailymotion();
		boolean isYoutube = journal.isYoutube();
        // For Dailymotion and YouTube, only the video ID travels under ARG_URL, not a full
        // address. share later rebuilds a link from it, so the two flags must stay consistent with
        // this value.
        String videoUrl = (isDailymotion || isYoutube) ? journal.video.videoID : journal.getUrlVideo();
        bundle.putString(ARG_URL, videoUrl);
        bundle.putString(ARG_TITLE, journal.getTitle());
        bundle.putBoolean(ARG_IS_DAILYMOTION, isDailymotion);
        bundle.putBoolean(ARG_IS_YOUTUBE, isYoutube);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @OnClick(R.id.toolbar_back)
    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void preInit() {
        // Missing extras leave the URL and title null. The two flags default to false, which makes
        // the stored value count as a direct video address.
        if (getIntent().hasExtra(ARG_URL)) {
            mVideoUrl = getIntent().getStringExtra(ARG_URL);
        }
        if (getIntent().hasExtra(ARG_TITLE)) {
            mVideoTitle = getIntent().getStringExtra(ARG_TITLE);
        }
        mIsDailymotion = getIntent().getBooleanExtra(ARG_IS_DAILYMOTION, false);
		mIsYoutube = getIntent().getBooleanExtra(ARG_IS_YOUTUBE, false);
    }

    @OnClick(R.id.toolbar_share)
    public void share(View view) {
        String url = mVideoUrl;
        // Prefixes the stored ID with the site's video or embed address. Any other video is shared
        // with ARG_URL unchanged.
        if (mIsDailymotion) {
            url = "https://www.dailymotion.com/video/" + mVideoUrl;
        }
		else if (mIsYoutube) {
			url = "https://www.youtube.com/embed/" + mVideoUrl;
		}
        Utils.share(this, getString(R.string.title_videos), mVideoTitle, url);
    }

    @Override
    protected void init() {
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mShareView.setColorFilter(Color.WHITE);

        // Depends on preInit having filled the URL and flags. The flags tell loadVideo whether
        // mVideoUrl holds an ID or a playable address.
        mVideoPlayer = findViewById(R.id.video_view);
        mVideoPlayer.setup(this);
        Utils.loadVideo(mVideoPlayer, mVideoUrl, mIsDailymotion, mIsYoutube);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the screen event each time the activity returns to the foreground, not only when
        // it is first created.
        TagManager.send(this, StatEvent.getScreenEvent("fullscreen video"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain, so immersive mode comes back after something else has
        // held focus.
        if (hasFocus) {
            Utils.setImmersive(this);
        } else {
            Utils.restoreImmersive(this);
        }
    }
}
