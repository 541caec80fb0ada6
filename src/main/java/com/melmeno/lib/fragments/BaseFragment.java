/*
 * Gives subclasses a fixed view lifecycle: onCreateView inflates the layout from getLayoutId,
 * binds the ButterKnife fields, then calls init, so init can use the bound views. The host
 * activity is kept from onAttach, and the bindings are released in onDestroyView.
 */
package com.melmeno.lib.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates {@link #getLayoutId()}, binds its views with ButterKnife and
 * calls {@link #init(View)} with the inflated view.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment must be attached to an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        init(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView; an unbind throws if the bindings were already
        // cleared.
        mUnbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void init(View rootView);
}
