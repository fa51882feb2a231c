// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshFooter: the view shown while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
    /** Shown (true) while the layout loads more, hidden (false) when it finishes. */
    void onActive(boolean active);
}
