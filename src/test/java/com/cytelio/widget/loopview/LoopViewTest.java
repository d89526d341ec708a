package com.cytelio.widget.loopview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wheel of MultiSelectorDialog: what it selects after a position is set, a drag or a fling,
 * and what it tells the listener once it comes to rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopViewTest {

    private LoopView loopView;
    private final List<Integer> reported = new ArrayList<>();
    /** One row of the wheel: 16sp text with the default line spacing of 2. */
    private float itemHeight;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, app.getResources().getDisplayMetrics());
        loopView = new LoopView(app);
        loopView.setItems(Arrays.asList("0", "1", "2", "3", "4"));
        loopView.setListener(reported::add);
    }

    @Test
    public void positionsSetInCodeSelectWithoutTellingTheListener() {
        loopView.setInitPosition(2);
        assertEquals(2, loopView.getSelectedItem());

        loopView.setCurrentPosition(4);
        loopView.setCurrentPosition(9);
        loopView.setInitPosition(-1);
        settle();

        assertEquals(4, loopView.getSelectedItem());
        assertEquals(new ArrayList<Integer>(), reported);
    }

    @Test
    public void aDragSettlesOnTheNearestItemAndWrapsWhileLooping() {
        // The finger moves up by 2.4 rows: later items come to the middle, and it rests on item 2.
        drag(2.4f);
        assertEquals(2, loopView.getSelectedItem());
        assertEquals(Arrays.asList(2), reported);

        // Down by three rows from item 2 passes the first item and goes on with the last.
        drag(-3f);
        assertEquals(4, loopView.getSelectedItem());

        // Without loop the wheel stops at the first item.
        loopView.setLoop(false);
        drag(-7f);
        assertEquals(Arrays.asList(2, 4, 0), reported);
    }

    @Test
    public void aFlingWithoutLoopComesToRestOnTheLastItem() {
        loopView.setLoop(false);
        // 20 px in 10 ms: dragged alone this would rest on item 1, flung it runs to the end.
        long downTime = 1000;
        float y = 400;
        touch(downTime, 0, MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= 5; i++) {
            touch(downTime, 2 * i, MotionEvent.ACTION_MOVE, y - 4 * i);
        }
        touch(downTime, 10, MotionEvent.ACTION_UP, y - 20);
        settle();

        assertEquals(4, loopView.getSelectedItem());
        assertEquals(Arrays.asList(4), reported);
    }

    /**
     * A slow drag by rows (positive: finger up), held still before lifting so it is no fling.
     */
    private void drag(float rows) {
        long downTime = 1000;
        float y = 500;
        touch(downTime, 0, MotionEvent.ACTION_DOWN, y);
        touch(downTime, 100, MotionEvent.ACTION_MOVE, y - rows * itemHeight);
        touch(downTime, 1000, MotionEvent.ACTION_MOVE, y - rows * itemHeight);
        touch(downTime, 1000, MotionEvent.ACTION_UP, y - rows * itemHeight);
        settle();
    }

    private void touch(long downTime, long after, int action, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, downTime + after, action, 100, y, 0);
        loopView.onTouchEvent(event);
        event.recycle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}
