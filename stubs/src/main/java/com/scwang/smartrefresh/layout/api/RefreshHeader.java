// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshHeader: the view shown while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
    /** Shown (true) while the layout refreshes, hidden (false) when it finishes. */
    void onActive(boolean active);
}
