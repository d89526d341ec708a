// Stand-in for the SmartRefreshLayout 1.x API: the 1.x layout class, handing all work on to the
// served refresh-layout-kernel 2.x layout it extends.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The kernel layout under its 1.x name. It is a 1.x RefreshLayout, so the 1.x listeners, which
 * the kernel calls through their kernel methods, hand this layout on to the app's callbacks.
 * Like the 1.x library, it brings its own header and footer, since the kernel only refreshes and
 * loads through them; here both are a spinning progress circle.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new ProgressHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new ProgressFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A progress circle in the middle of the space that opens above or below the list. */
    private static class ProgressComponent extends SimpleComponent {

        ProgressComponent(Context context) {
            super(context, null, 0);
            mSpinnerStyle = SpinnerStyle.Translate;
            ProgressBar progress = new ProgressBar(context);
            int size = (int) (30 * context.getResources().getDisplayMetrics().density);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT);
            addView(progress, params);
        }
    }

    private static class ProgressHeader extends ProgressComponent implements RefreshHeader {

        ProgressHeader(Context context) {
            super(context);
        }
    }

    private static class ProgressFooter extends ProgressComponent implements RefreshFooter {

        ProgressFooter(Context context) {
            super(context);
        }
    }
}
