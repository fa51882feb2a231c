// Stand-in for ImgSel (com.yuyh.library.imgsel.ImgSelConfig): options for one image pick.
package com.yuyh.library.imgsel;

import android.content.Context;
import com.yuyh.library.imgsel.common.ImageLoader;

public class ImgSelConfig {
    public final boolean multiSelect;
    public final int maxNum;

    private ImgSelConfig(Builder b) {
        multiSelect = b.multiSelect;
        maxNum = b.maxNum;
    }

    public static class Builder {
        private boolean multiSelect = true;
        private int maxNum = 9;

        /**
         * Ignores both arguments; the library keeps the loader to draw its grid.
         */
        public Builder(Context context, ImageLoader loader) { }

        public Builder multiSelect(boolean multiSelect) { this.multiSelect = multiSelect; return this; }

        public Builder maxNum(int maxNum) { this.maxNum = maxNum; return this; }

        public ImgSelConfig build() { return new ImgSelConfig(this); }
    }
}
