// Stand-in for the SmartRefreshLayout 1.x API: the 1.x state names the app compares with.
package com.scwang.smartrefresh.layout.constant;

/**
 * The kernel's states under their 1.x names, so getState() of the layout compares with them.
 */
public final class RefreshState {

    /** Loading more (pulled up and released). */
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Loading =
            com.scwang.smart.refresh.layout.constant.RefreshState.Loading;

    private RefreshState() {
    }
}
