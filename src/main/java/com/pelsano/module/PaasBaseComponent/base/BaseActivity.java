package com.pelsano.module.PaasBaseComponent.base;

import android.view.View;

/**
 * Base screen whose subclass layouts carry their own title bars: BaseNewActivity's hooks, with
 * the shared title bar hidden, plus a generic findViewById.
 */
public abstract class BaseActivity extends BaseNewActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setTitleBarGone(true);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
