/*
 * Runs the launcher screen, where each tab rebuilds the scroll view's content from server answers.
 * changeTab marks the chosen tab, updates the make header from MarkManager and hands a fresh
 * vertical layout to the builder for that tab's index. Each builder adds rows through addRow, and
 * the request listeners append more rows to that layout when their answer comes. Choosing a make
 * in the filter tab stores it in MarkManager, clears the lists cached for the former make and
 * returns to the home tab, so home and menu then ask for filtered data.
 */
package com.melmeno.lib.activities;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmeno.lib.R;
import com.melmeno.lib.managers.DataManager;
import com.melmeno.lib.managers.MarkManager;
import com.melmeno.lib.managers.RequestHelper;
import com.melmeno.lib.managers.RequestManager;
import com.melmeno.lib.models.Article;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Journal;
import com.melmeno.lib.models.Make;
import com.melmeno.lib.models.MenuEvent;
import com.melmeno.lib.models.PictureSet;
import com.melmeno.lib.models.Vehicule;
import com.melmeno.lib.views.ScrollWebView;

import java.util.List;

import org.json.JSONObject;

/**
 * The launcher: a tab bar (home, cote, search, filter, menu) whose selected tab shows its part in
 * the scroll view; the header shows the make chosen as filter.
 */
public class BaseHomeActivity extends BaseActivity {
    public View mTab;
    public View mHeaderLayout;
    public ScrollWebView mScroll;
    public FrameLayout mDialogLayout;
    public List<TextView> mTabViews;

    /**
     * The types of RequestManager.getSearchResult, in the order of R.array.home_search_types.
     */
    private static final String[] SEARCH_TYPES = {"news", "videoreviews", "video", "pictures"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init() {
        // A tap anywhere on the dialog overlay hides it again; showDialog is what makes it
        // visible.
        mDialogLayout.setOnClickListener(v -> v.setVisibility(View.GONE));
        changeTab(mTabViews.get(0));
    }

    /**
     * Selects the tab and shows its part; mTabViews is in the order home, cote, search, filter, menu.
     */
    public void changeTab(TextView tab) {
        for (TextView view : mTabViews) {
            view.setSelected(view == tab);
        }
        // mMake is null while no make filter is set; that null hides the header and tells home and
        // menu to ask for unfiltered lists.
        Make make = MarkManager.getInstance().mMake;
        mHeaderLayout.setVisibility(make == null ? View.GONE : View.VISIBLE);
        if (make != null) {
            ((TextView) mHeaderLayout).setText(getString(R.string.home_filter, make.name));
        }
        // Each part fills its own layout, so an answer arriving after the tab changed is not shown
        LinearLayout part = new LinearLayout(this);
        part.setOrientation(LinearLayout.VERTICAL);
        mScroll.removeAllViews();
        mScroll.addView(part);
        // indexOf gives -1 for a view not in mTabViews, which falls to default and so shows the
        // menu, just like index 4.
        switch (mTabViews.indexOf(tab)) {
            case 0: showHome(part, make != null); break;
            case 1: showCote(part); break;
            case 2: showSearch(part); break;
            case 3: showFilter(part); break;
            default: showMenu(part, make != null);
        }
    }

    /**
     * The highlighted article, then the news (those of the chosen make when filtered).
     */
    private void showHome(final LinearLayout part, final boolean isFilter) {
        // The news are requested only after the highlighted article answers, so they always come
        // below it; if that first request fails, only the error row appears and no news are
        // loaded.
        RequestManager.getHighlightArticle(new RequestHelper.ItemListener() {
            @Override
            public void onSuccess(Object item) {
                // The item is cast to Article; a null answer clears DataManager's first item and
                // adds no row.
                DataManager.get().mFirstItem = (Article) item;
                if (item != null) {
                    addItem(part, item).setTypeface(null, Typeface.BOLD);
                }
                RequestManager.getActusAuto(new ListListener(part) {
                    @Override
                    public void onSuccess(List<?> list) {
                        // The cached list matching the filter state is emptied and refilled in
                        // answer order, so it holds the same articles as the rows added here.
                        List<Article> news = isFilter ? MarkManager.getInstance().mFilteredActusAuto : DataManager.get().mActusAuto;
                        news.clear();
                        for (Object article : list) {
                            news.add((Article) article);
                            addItem(part, article);
                        }
                    }
                }, isFilter);
            }

            @Override
            public void onError(String errorCode) {
                addRow(part, getString(R.string.home_error), null);
            }
        });
    }

    private void showCote(final LinearLayout part) {
        final EditText plate = addEdit(part, R.string.home_cote_hint);
        addRow(part, getString(R.string.home_cote_search), v -> {
            // The plate is read when the row is tapped, not when the tab is built, and is trimmed
            // of spaces at both ends.
            final String licensePlate = plate.getText().toString().trim();
            RequestManager.getCote(licensePlate, new RequestHelper.JsonListener() {
                @Override
                public void onSuccess(JSONObject json) {
                    // The JSON object is turned back into text so Gson can map it onto Vehicule.
                    CoteVehiculeActivity.start(BaseHomeActivity.this, new Gson().fromJson(json.toString(), Vehicule.class), licensePlate);
                }

                @Override
                public void onError(String error) {
                    // Any error of the lookup shows the same message in the overlay, whatever its
                    // code.
                    showDialog(getString(R.string.home_cote_unknown));
                }
            });
        });
    }

    private void showSearch(LinearLayout part) {
        final EditText query = addEdit(part, R.string.home_search_hint);
        final LinearLayout results = new LinearLayout(this);
        results.setOrientation(LinearLayout.VERTICAL);
        String[] types = getResources().getStringArray(R.array.home_search_types);
        for (int i = 0; i < types.length; i++) {
            // i indexes both arrays, so SEARCH_TYPES needs at least as many entries as the label
            // array.
            final String type = SEARCH_TYPES[i];
            addRow(part, types[i], v -> {
                // Each search clears the former results first; the query text is read and trimmed
                // at tap time.
                results.removeAllViews();
                RequestManager.getSearchResult(type, query.getText().toString().trim(), new ListListener(results) {
                    @Override
                    public void onSuccess(List<?> list) {
                        for (Object item : list) {
                            addItem(results, item);
                        }
                        if (list.isEmpty()) {
                            addRow(results, getString(R.string.home_search_empty), null);
                        }
                    }
                });
            });
        }
        // results is added after the loop, so the answers appear below all the type buttons.
        part.addView(results);
    }

    /**
     * The makes; choosing one (or all) sets the filter and goes back home.
     */
    private void showFilter(final LinearLayout part) {
        RequestManager.getMakes(new ListListener(part) {
            @Override
            public void onSuccess(List<?> list) {
                // The null make of this first row is what clears the filter when it is chosen.
                addMake(part, null, getString(R.string.home_filter_all));
                for (Object make : list) {
                    addMake(part, (Make) make, ((Make) make).name);
                }
            }
        });
    }

    private void addMake(LinearLayout part, final Make make, String name) {
        addRow(part, name, v -> {
            MarkManager.getInstance().mMake = make;
            // The lists loaded for the make chosen before go, so the list screens ask for this one's
            MarkManager.getInstance().mFilteredActusAuto.clear();
            MarkManager.getInstance().mFilteredEssais.clear();
            MarkManager.getInstance().mFilteredGalleries.clear();
            changeTab(mTabViews.get(0));
        });
    }

    /**
     * The four lists, the sections the server gives, then the reporter form.
     */
    private void showMenu(LinearLayout part, final boolean isFiltered) {
        int[] titles = {R.string.title_actu_auto, R.string.title_videos, R.string.title_essais, R.string.title_photos};
        for (int i = 0; i < titles.length; i++) {
            // The list types LISTE_ACTUS_AUTO to LISTE_GALLERIES are 0 to 3
            final int liste = i;
            // The lambda captures i through its final copy liste, because a changing loop variable
            // cannot be captured; isFiltered is passed on as it was when the menu was built.
            addRow(part, getString(titles[i]), v -> BaseListeActivity.start(this, liste, isFiltered));
        }
        final LinearLayout sections = new LinearLayout(this);
        sections.setOrientation(LinearLayout.VERTICAL);
        // sections is placed before the reporter row, so the server's sections, added only when
        // they arrive, still appear between the four lists and the reporter row.
        part.addView(sections);
        addRow(part, getString(R.string.home_menu_reporter), v -> ReporterActivity.start(this));
        RequestManager.getEventsMenu(new ListListener(sections) {
            @Override
            public void onSuccess(List<?> list) {
                for (Object item : list) {
                    final MenuEvent event = (MenuEvent) item;
                    addRow(sections, event.name, v -> BaseListeActivity.start(BaseHomeActivity.this, event.id, event.url, event.name));
                }
            }
        });
    }

    /**
     * A row with the item's title that opens its screen.
     */
    private TextView addItem(LinearLayout list, final Object item) {
        // Items must be an Essai, Journal, PictureSet or Article; anything else reaches the
        // Article cast and throws.
        if (item instanceof Essai) {
            return addRow(list, ((Essai) item).title, v -> EssaiActivity.start(this, (Essai) item));
        } else if (item instanceof Journal) {
            return addRow(list, ((Journal) item).title, v -> FullScreenVideoActivity.start(this, (Journal) item));
        } else if (item instanceof PictureSet) {
            return addRow(list, ((PictureSet) item).title, v -> GalleryActivity.start(this, (PictureSet) item, 0));
        }
        return addRow(list, ((Article) item).title, v -> ArticleActivity.start(this, (Article) item, BaseListeActivity.LISTE_ACTUS_AUTO));
    }

    private TextView addRow(LinearLayout list, String text, View.OnClickListener listener) {
        // Inflating against list without attaching gives the row that parent's layout params, and
        // it is then added once below. With a null listener the row does nothing when tapped. The
        // row is returned so a caller can style it, as the home tab bolds the highlight.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.home_row, list, false);
        row.setText(text);
        row.setOnClickListener(listener);
        list.addView(row);
        return row;
    }

    private EditText addEdit(LinearLayout part, int hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setSingleLine();
        part.addView(edit);
        return edit;
    }

    /**
     * The overlay's first child must be the TextView that shows the message.
     */
    private void showDialog(String message) {
        ((TextView) mDialogLayout.getChildAt(0)).setText(message);
        mDialogLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A list answer whose error shows as a row of the part.
     */
    private abstract class ListListener implements RequestHelper.ListListener {
        private final LinearLayout mPart;

        ListListener(LinearLayout part) {
            mPart = part;
        }

        @Override
        public void onError(String errorCode) {
            // Every list request of this screen shares this handling: one error row in the layout
            // it was meant to fill, whatever the code.
            addRow(mPart, getString(R.string.home_error), null);
        }
    }
}
