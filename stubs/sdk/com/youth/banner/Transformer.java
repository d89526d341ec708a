// Stand-in for the Banner library: the page-change animations the app picks from.
package com.youth.banner;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class Transformer {

    /** The plain slide: pages keep their place, size and opacity while they scroll. */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
        }
    };

    private Transformer() {
    }
}
