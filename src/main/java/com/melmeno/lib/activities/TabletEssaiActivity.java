package com.melmeno.lib.activities;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melmeno.lib.R;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.fragments.BasePagerFragment;
import com.melmeno.lib.fragments.TabletEssaiFirstPageFragment;
import com.melmeno.lib.models.Essai;
import com.melmeno.lib.models.Image;

import org.parceler.Parcels;

/**
 * Tablet screen for one Essai, opened by {@link EssaiActivity#start} with the same "essai" extra:
 * three pages, the first page (video, pictures, key figures), the full essai and the technical
 * sheet. Back goes to the current page first.
 */
public class TabletEssaiActivity extends BaseActivity {

    private Essai mEssai;
    private ViewPager mViewPager;
    private final Fragment[] mPages = new Fragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablet_essai;
    }

    @Override
    protected void preInit() {
        mEssai = Parcels.unwrap(getIntent().getParcelableExtra("essai"));
    }

    @Override
    protected void init() {
        mViewPager = findViewById(R.id.tablet_essai_pager);
        mViewPager.setAdapter(new EssaiPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int mShown = 0;

            @Override
            public void onPageSelected(int position) {
                // The page that leaves view is told so (the first page pauses its video), then
                // the page that comes in.
                if (mPages[mShown] instanceof BasePagerFragment) {
                    ((BasePagerFragment) mPages[mShown]).onFragmentHide(false);
                }
                if (mPages[position] instanceof BasePagerFragment) {
                    ((BasePagerFragment) mPages[position]).onFragmentShown(false);
                }
                mShown = position;
            }
        });
    }

    @Override
    public void onBackPressed() {
        Fragment page = mPages[mViewPager.getCurrentItem()];
        if (!(page instanceof BasePagerFragment) || !((BasePagerFragment) page).onBackPressed()) {
            super.onBackPressed();
        }
    }

    class EssaiPagerAdapter extends FragmentPagerAdapter {

        EssaiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return TabletEssaiFirstPageFragment.newInstance(mEssai);
            } else if (position == 1) {
                int width = Constant.SCREEN_WIDTH;
                return EssaiActivity.EssaiCompletFragment.newInstance(mEssai, width, Image.getImageHeight(width));
            }
            return EssaiActivity.FicheTechniqueFragment.newInstance(mEssai);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pages the pager holds, also those it restores, are kept to be asked on back.
            mPages[position] = (Fragment) super.instantiateItem(container, position);
            return mPages[position];
        }

        @Override
        public int getCount() {
            return mPages.length;
        }
    }
}
