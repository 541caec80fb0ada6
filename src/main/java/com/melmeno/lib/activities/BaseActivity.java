package com.melmeno.lib.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout given by {@link #getLayoutId()}, binds its views with
 * ButterKnife, then calls {@link #preInit()} (read the intent) and {@link #init()} (fill the views).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Cleared by a screen that must not be restarted, e.g. while a video plays in portrait. */
    protected boolean mAllowRestart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        preInit();
        init();
    }

    protected abstract int getLayoutId();

    protected void preInit() {
    }

    protected abstract void init();
}
