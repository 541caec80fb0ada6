/*
 * Stateless helpers shared by the screens. They build intents for sharing and browsing, compute
 * pixel and video sizes, and toggle the system bars. They also format and check short texts, tint
 * drawables and hand videos to the player. Each one acts only on the Activity, View or values
 * passed in, and none keeps anything between calls.
 */
package com.melmeno.lib.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brimelia.tools.videoplayer.VideoPlayer;
import com.melmeno.lib.application.Constant;

/**
 * Helpers shared by the screens.
 */
public class Utils {
    /**
     * Hides the status and navigation bars. The LAYOUT_ flags lay the content out behind the bars
     * so it does not jump, and STICKY lets a swipe show the bars briefly before they hide again.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Opens the share chooser with the subject, and the text followed by the URL.
     */
    public static void share(Activity activity, String subject, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // With a null or empty URL the text goes alone; otherwise the URL follows the text on a
        // new line.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? text : text + "\n" + url);
        // The chooser's title is the subject too.
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * A size in dp turned into pixels for this screen.
     */
    public static int dpToPx(int dp) {
        // Uses the system display density, not the Activity's resources. For example, 16 dp at
        // density 2.75 gives 44 px, rounded to the nearest pixel.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The 16:9 height of a video of that width.
     */
    public static int getVideoHeight(int width) {
        // Integer division truncates, so width 1080 gives 607 rather than 607.5.
        return width * 9 / 16;
    }

    public static void setImmersive(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
    }

    public static void restoreImmersive(Activity activity) {
        // SYSTEM_UI_FLAG_VISIBLE clears every immersive flag at once, which brings the bars back.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * "date | author", the author in bold; the date alone when there is no author.
     */
    public static Spannable getSpanDateAuthor(Context context, String date, String author) {
        // A null or empty author gives the date alone, with no span.
        if (TextUtils.isEmpty(author)) {
            return new SpannableString(date);
        }
        SpannableString span = new SpannableString(date + " | " + author);
        // Bold covers the last author.length() characters. A 10-character date and a 5-character
        // author make 18 characters, so indices 13 to 18 are bold. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge from turning bold.
        span.setSpan(new StyleSpan(Typeface.BOLD), span.length() - author.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Phones stay in portrait; tablets turn.
     */
    public static void lockScreen(Activity activity) {
        // When IS_TABLET is true, the requested orientation is left as it is.
        if (!Constant.IS_TABLET) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void closeKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, and flag 0 hides the keyboard however it was
        // shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isEmailValid(String email) {
        // Null counts as invalid instead of throwing, and matches() requires the whole string to
        // be an address.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A copy of the drawable tinted with the colour.
     */
    public static Drawable getColoredDrawable(Context context, int drawableRes, int color) {
        // mutate() gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource. wrap() lets the tint apply on older API levels.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static boolean startWithAVowel(String text) {
        // Lowercases the first character and looks it up among the vowels, y and the accented
        // French vowels; "Écran" gives true. Null or empty text gives false.
        return !TextUtils.isEmpty(text) && "aeiouyàâäéèêëîïôöùûü".indexOf(Character.toLowerCase(text.charAt(0))) >= 0;
    }

    public static void openBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Hands the video to the player: a Dailymotion or YouTube id, or any other direct URL.
     */
    public static void loadVideo(VideoPlayer player, String video, boolean isDailymotion, boolean isYoutube) {
        // Only forwards to the player. As VideoPlayerTest shows, the two flags pick the
        // Dailymotion view, the YouTube page or a plain VideoView for the URL.
        player.load(video, isDailymotion, isYoutube);
    }

    public static boolean hasSDCard() {
        // Only a read-write mount counts; read-only external storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
