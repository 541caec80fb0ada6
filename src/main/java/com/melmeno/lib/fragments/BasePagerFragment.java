package com.melmeno.lib.fragments;

/**
 * A page of a pager: told when it is shown or hidden (from resume and pause too), and asked first
 * when back is pressed.
 */
public abstract class BasePagerFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onFragmentShown(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onFragmentHide(true);
        }
    }

    /** @return true when the page consumed back. */
    public boolean onBackPressed() {
        return false;
    }

    public void onFragmentShown(boolean fromResume) {
    }

    public void onFragmentHide(boolean fromPause) {
    }
}
