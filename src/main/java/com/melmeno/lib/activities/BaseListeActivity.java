/*
 * Base screen that shows one list of articles, videos, tests, galleries or event articles in an
 * EasyRecyclerView, with pull-to-refresh and paged loading. The static start methods put the list
 * type, plus either a filter flag or a URL and name, into the intent. preInit reads these back
 * into mListType, mIsFiltered, mUrl and mName, which then choose the request in onRefresh and
 * onMoreShow and the cache in getList. A refresh resets paging, replaces the adapter contents and
 * the matching DataManager or MarkManager cache, and posts a sticky RefreshEvent. Loading more
 * appends pages until the offset cap. mEasyRecyclerView and mListeAdapter are never assigned here
 * and must be set before these callbacks run.
 */
package com.melmeno.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.melmeno.lib.R;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.managers.DataManager;
import com.melmeno.lib.managers.MarkManager;
import com.melmeno.lib.managers.RequestHelper;
import com.melmeno.lib.managers.RequestManager;
import com.melmeno.lib.managers.TagManager;
import com.melmeno.lib.managers.ad.banner.BannerView;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.models.PictureSet;
import com.melmeno.lib.models.RefreshEvent;
import com.melmeno.lib.models.StatEvent;
import com.melmeno.lib.tools.MyLog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseListeActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    // VARIABLES
    public BannerView mBanner;

    /**
     * Used here only to stop the refresh indicator when a full refresh fails.
     */
    public EasyRecyclerView mEasyRecyclerView;
    /**
     * Raw adapter that holds whatever element type the current list type loads. Both listeners
     * fill it.
     */
    public RecyclerArrayAdapter mListeAdapter;

    // CONSTANTES
    public static final int LISTE_ACTUS_AUTO = 0;
    public static final int LISTE_VIDEOS = 1;
    public static final int LISTE_ESSAIS = 2;
    public static final int LISTE_GALLERIES = 3;

    /**
     * Event list types. Each one is fetched by getEventArticles from mUrl and cached in its own
     * DataManager list. Their values only need to differ from each other and from 0 to 3.
     */
    public static final int LISTE_OCCASION = 666;
    public static final int LISTE_GREEN = 777;
    public static final int LISTE_PRATIQUE = 888;
    public static final int LISTE_MOBILITE = 999;
    public static final int LISTE_ECONOMIE = 444;
    public static final int LISTE_INSOLITE = 555;
    public static final int LISTE_MENU_ESSAIS = 5555;
    public static final int LISTE_SPORT = 1111;
    public static final int LISTE_F1 = 2222;
    public static final int LISTE_RETRO = 3333;
    public static final int LISTE_SP_EXP = 4444;

    /**
     * Paging trace: from mStart 0, the first onMoreShow requests offset 50 and the second requests
     * 75. The third finds 75 >= 75 and stops, so at most two extra pages load after each refresh.
     */
    public static final int GET_MORE_MAX_ITEMS = 75;
    public static final int MORE_INC = 25;

    /**
     * Stays 0 (actus auto) when the intent carries no "type_list" extra.
     */
    public int mListType = 0;

    public boolean mIsFiltered = false;
    /**
     * Offset of the last requested page. onRefresh resets it to 0.
     */
    public int mStart = 0;

    /**
     * Read only by the event list types. The plain start overload never sets it, so it stays empty
     * for the main feeds.
     */
    public String mUrl = "";
    public String mName = "";

    /**
     * Request code used by both start methods. onActivityResult reacts only to this code together
     * with RESULT_OK.
     */
    public static final int FROM_QUIZ = 50;

    /**
     * Bound to the toolbar back view by the view binding class.
     */
    @OnClick(R.id.toolbar_back)
    public void exit(View v) {
        super.onBackPressed();
    }

    /**
     * Opens TabletListeActivity when Constant.IS_TABLET is set, otherwise ListeActivity. No url or
     * name is passed, so getTitleRes falls back to an empty mName for any type outside 0 to 3.
     */
    public static void start(Activity activity, int liste, boolean isFiltered) {
        Intent myIntent = new Intent(activity, Constant.IS_TABLET ? TabletListeActivity.class : ListeActivity.class);
        Bundle b = new Bundle();
        b.putInt("type_list", liste);
        b.putBoolean("is_list_filtered", isFiltered);
        myIntent.putExtras(b);

        activity.startActivityForResult(myIntent, FROM_QUIZ);
    }

    /**
     * Used for event lists. No filter flag is passed, so mIsFiltered stays false in the opened
     * screen.
     */
    public static void start(Activity activity, int liste, String url, String name) {
        Intent myIntent = new Intent(activity, Constant.IS_TABLET ? TabletListeActivity.class : ListeActivity.class);
        Bundle b = new Bundle();
        b.putInt("type_list", liste);
        b.putString("url", url);
        b.putString("name", name);
        myIntent.putExtras(b);

        activity.startActivityForResult(myIntent, FROM_QUIZ);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liste;
    }

    /**
     * Each extra is read only when present, so a missing one keeps the field's default above.
     */
    @Override
    protected void preInit() {
        if (getIntent().hasExtra("type_list")) {
            mListType = getIntent().getIntExtra("type_list", LISTE_ACTUS_AUTO);
        }

        if (getIntent().hasExtra("is_list_filtered")) {
            mIsFiltered = getIntent().getBooleanExtra("is_list_filtered", false);
        }

        if (getIntent().hasExtra("url")) {
            mUrl = getIntent().getStringExtra("url");
        }
        if (getIntent().hasExtra("name")) {
            mName = getIntent().getStringExtra("name");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.i("BaseListeActivity onActivityResult requestCode: "+requestCode+" resultCode: "+resultCode);

        // Only redraws the current items; nothing is refetched.
        if (resultCode == RESULT_OK && requestCode == FROM_QUIZ) {
            mListeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen event name is "liste_" followed by the resolved title, for example the videos
        // title string when mListType is 1.
        TagManager.send(this, StatEvent.getScreenEvent("liste_"+getTitleRes()));
    }

    /**
     * Starts from mName, so event and unknown types report the name passed in. Types 0 to 3
     * override it with their own string resource.
     */
    protected String getTitleRes() {
        String title = mName;

        if (mListType == LISTE_ACTUS_AUTO)  title = getString(R.string.title_actu_auto);
        if (mListType == LISTE_VIDEOS)      title = getString(R.string.title_videos);
        if (mListType == LISTE_ESSAIS)      title = getString(R.string.title_essais);
        if (mListType == LISTE_GALLERIES)   title = getString(R.string.title_photos);

        return title;
    }

    /**
     * The layout must contain R.id.banner. Otherwise findViewById returns null and the start call
     * fails.
     */
    protected void loadBanner() {
        mBanner = findViewById(R.id.banner);
        mBanner.start();
    }

    /**
     * Returns the shared cache field itself, so callers see later refreshes in place. Videos
     * ignore isFiltered. An unknown type gets a fresh empty list that is not stored anywhere.
     */
    public static List<?> getList(int type, boolean isFiltered) {
        if (type == LISTE_ACTUS_AUTO) {
            return (isFiltered) ? MarkManager.getInstance().mFilteredActusAuto : DataManager.get().mActusAuto;
        }
        else if (type == LISTE_VIDEOS) {
            return DataManager.get().mVideos;
        }
        else if (type == LISTE_ESSAIS) {
            return (isFiltered) ? MarkManager.getInstance().mFilteredEssais : DataManager.get().mEssais;
        }
        else if (type == LISTE_GALLERIES) {
            return (isFiltered) ? MarkManager.getInstance().mFilteredGalleries : DataManager.get().mGalleries;
        }
        else if (type == LISTE_OCCASION) {
            return DataManager.get().mEventOccasion;
        }
        else if (type == LISTE_GREEN) {
            return DataManager.get().mEventGreen;
        }
        else if (type == LISTE_PRATIQUE) {
            return DataManager.get().mEventPratique;
        }
        else if (type == LISTE_MOBILITE) {
            return DataManager.get().mEventMobilite;
        }
        else if (type == LISTE_ECONOMIE) {
            return DataManager.get().mEventEconomie;
        }
        else if (type == LISTE_INSOLITE) {
            return DataManager.get().mEventInsolite;
        }
        else if (type == LISTE_MENU_ESSAIS) {
            return DataManager.get().mEventEssais;
        }
        else if (type == LISTE_SPORT) {
            return DataManager.get().mEventSport;
        }
        else if (type == LISTE_F1) {
            return DataManager.get().mEventF1;
        }
        else if (type == LISTE_RETRO) {
            return DataManager.get().mEventRetro;
        }
        else if (type == LISTE_SP_EXP) {
            return DataManager.get().mEventSpExp;
        }

        return new ArrayList<>();
    }

    /**
     * Handles a full refresh: it replaces the adapter contents and the cache that getList gives
     * for the current type and filter. A null list leaves both unchanged.
     */
    RequestHelper.ListListener mListListener = new RequestHelper.ListListener() {
        @Override
        public void onSuccess(List<?> list) {
            if (list != null) {
                // Clearing first makes a refresh replace the items instead of appending to them.
                mListeAdapter.clear();
                mListeAdapter.addAll(list);

                // Runs after the items are added and before the notify, so whatever addPubs adds
                // is drawn in the same pass.
                addPubs();

                mListeAdapter.notifyDataSetChanged();

                // Each cache is filled from list, not from the adapter, so anything addPubs added
                // to the adapter stays out of the shared caches.
                if (mListType == LISTE_ACTUS_AUTO) {
                    // A filtered list has its own cache, so the shared one keeps the whole list.
                    List<Article> cache = mIsFiltered ? MarkManager.getInstance().mFilteredActusAuto : DataManager.get().mActusAuto;
                    cache.clear();
                    // The cast is unchecked. The elements are assumed to be Articles, and any
                    // other type would only fail later, when an element is read as one.
                    cache.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_VIDEOS) {
                    // Videos have a single cache, matching getList, which ignores the filter flag
                    // for this type.
                    DataManager.get().mVideos.clear();
                    DataManager.get().mVideos.addAll((Collection<? extends Journal>) list);
                }
                else if (mListType == LISTE_ESSAIS) {
                    List<Essai> cache = mIsFiltered ? MarkManager.getInstance().mFilteredEssais : DataManager.get().mEssais;
                    cache.clear();
                    cache.addAll((Collection<? extends Essai>) list);
                }
                else if (mListType == LISTE_GALLERIES) {
                    List<PictureSet> cache = mIsFiltered ? MarkManager.getInstance().mFilteredGalleries : DataManager.get().mGalleries;
                    cache.clear();
                    cache.addAll((Collection<? extends PictureSet>) list);
                }
                else if (mListType == LISTE_OCCASION) {
                    DataManager.get().mEventOccasion.clear();
                    DataManager.get().mEventOccasion.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_GREEN) {
                    DataManager.get().mEventGreen.clear();
                    DataManager.get().mEventGreen.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_PRATIQUE) {
                    DataManager.get().mEventPratique.clear();
                    DataManager.get().mEventPratique.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_MOBILITE) {
                    DataManager.get().mEventMobilite.clear();
                    DataManager.get().mEventMobilite.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_ECONOMIE) {
                    DataManager.get().mEventEconomie.clear();
                    DataManager.get().mEventEconomie.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_INSOLITE) {
                    DataManager.get().mEventInsolite.clear();
                    DataManager.get().mEventInsolite.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_MENU_ESSAIS) {
                    DataManager.get().mEventEssais.clear();
                    DataManager.get().mEventEssais.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_SPORT) {
                    DataManager.get().mEventSport.clear();
                    DataManager.get().mEventSport.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_F1) {
                    DataManager.get().mEventF1.clear();
                    DataManager.get().mEventF1.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_RETRO) {
                    DataManager.get().mEventRetro.clear();
                    DataManager.get().mEventRetro.addAll((Collection<? extends Article>) list);
                }
                else if (mListType == LISTE_SP_EXP) {
                    DataManager.get().mEventSpExp.clear();
                    DataManager.get().mEventSpExp.addAll((Collection<? extends Article>) list);
                }

                // A sticky post stays stored by EventBus, so subscribers that register later still
                // receive the latest RefreshEvent.
                EventBus.getDefault().postSticky(new RefreshEvent());
            }
            else {
                MyLog.i("onSuccess list null");
            }
        }

        @Override
        public void onError(String errorCode) {
            MyLog.d("onError errorCode: "+errorCode);

            // The refresh ends and the user is told; the items shown stay.
            mEasyRecyclerView.setRefreshing(false);
            Toast.makeText(BaseListeActivity.this, R.string.home_error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Hook that subclasses implement. It is called after each successful refresh fills the
     * adapter, before the notify.
     */
    public abstract void addPubs();

    @Override
    public void onRefresh() {
        // Resetting the offset lets paging start again at 50 after every refresh. A type that
        // matches no branch sends no request.
        mStart = 0;

        if (mListType == LISTE_ACTUS_AUTO) {
            RequestManager.getActusAuto(mListListener, mIsFiltered);
        }
        else if (mListType == LISTE_VIDEOS) {
            RequestManager.getVideos(mListListener);
        }
        else if (mListType == LISTE_ESSAIS) {
            RequestManager.getEssais(mListListener, mIsFiltered);
        }
        else if (mListType == LISTE_GALLERIES) {
            RequestManager.getGalleries(mListListener, mIsFiltered);
        }
        else if (mListType == LISTE_OCCASION || mListType == LISTE_GREEN || mListType == LISTE_PRATIQUE
                || mListType == LISTE_MOBILITE || mListType == LISTE_ECONOMIE || mListType == LISTE_INSOLITE
                || mListType == LISTE_MENU_ESSAIS || mListType == LISTE_SPORT || mListType == LISTE_F1
                || mListType == LISTE_RETRO || mListType == LISTE_SP_EXP) {
            RequestManager.getEventArticles(mListListener, mUrl);
        }
    }

    @Override
    public void onMoreShow() {
        // Once the cap is reached, stopMore ends the adapter's load-more state and no request is
        // sent.
        if (mStart >= GET_MORE_MAX_ITEMS) {
            mListeAdapter.stopMore();
            return;
        }

        // The first page jumps straight to offset 50. Each later page adds MORE_INC.
        if (mStart < 50) {
            mStart = 50;
        }
        else {
            mStart += MORE_INC;
        }

        if (mListType == LISTE_ACTUS_AUTO) {
            RequestManager.getActusAuto(mMoreListListener, mIsFiltered, mStart);
        }
        else if (mListType == LISTE_VIDEOS) {
            RequestManager.getVideos(mMoreListListener, mStart);
        }
        else if (mListType == LISTE_ESSAIS) {
            RequestManager.getEssais(mMoreListListener, mIsFiltered, mStart);
        }
        else if (mListType == LISTE_GALLERIES) {
            RequestManager.getGalleries(mMoreListListener, mIsFiltered, mStart);
        }
        else if (mListType == LISTE_OCCASION || mListType == LISTE_GREEN || mListType == LISTE_PRATIQUE
                || mListType == LISTE_MOBILITE || mListType == LISTE_ECONOMIE || mListType == LISTE_INSOLITE
                || mListType == LISTE_MENU_ESSAIS || mListType == LISTE_SPORT || mListType == LISTE_F1
                || mListType == LISTE_RETRO || mListType == LISTE_SP_EXP) {
            RequestManager.getEventArticles(mMoreListListener, mUrl, mStart);
        }
    }

    /**
     * Clicks on the load-more view are ignored.
     */
    @Override
    public void onMoreClick() {}

    /**
     * Handles a page load. It only appends to the adapter: no cache is updated, no RefreshEvent is
     * posted and addPubs is not called. An error stops further loading.
     */
    RequestHelper.ListListener mMoreListListener = new RequestHelper.ListListener() {
        @Override
        public void onSuccess(List<?> list) {
            if (list != null) {
                mListeAdapter.addAll(list);
            }
            else {
                MyLog.i("onSuccess list null");
            }
        }

        @Override
        public void onError(String errorCode) {
            MyLog.d("onError errorCode: " + errorCode);

            mListeAdapter.stopMore();
        }
    };
}
