// Stand-in for the SmartRefreshLayout 1.x API: the 1.x layout interface, the kernel's interface
// under its 1.x name.
package com.scwang.smartrefresh.layout.api;

/**
 * What the 1.x listeners receive; the 1.x SmartRefreshLayout implements it.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
