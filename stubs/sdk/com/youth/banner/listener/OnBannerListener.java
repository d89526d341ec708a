// Stand-in for the Banner library: the page-tap callback.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position is the tapped page's index in the list given to setImages. */
    void OnBannerClick(int position);
}
