package com.cytelio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.SimpleListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list screen (as TeamListActivity uses SimpleListAdapter) opens the entry of the row tapped:
 * the click must report the row's position in the list as it is now, after rows were removed
 * or the whole list was replaced.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRecyclerAdapterTest {

    static class Row implements SimpleListAdapter.SimpleListDataContract {
        final String title;

        Row(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDescription() {
            return null;
        }
    }

    private RecyclerView recyclerView;

    @Test
    public void aRowClickReportsTheRowsCurrentPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(null);
        activity.setContentView(recyclerView);
        List<Row> listData = new ArrayList<>(Arrays.asList(new Row("一班"), new Row("二班"), new Row("三班")));
        SimpleListAdapter<Row> adapter = new SimpleListAdapter<>(activity, listData);
        recyclerView.setAdapter(adapter);
        List<String> opened = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> opened.add(listData.get(position).getTitle()));
        layOut();

        row("二班").performClick();
        listData.remove(0);
        adapter.notifyItemRemoved(0);
        layOut();
        row("三班").performClick();

        listData.clear();
        listData.addAll(Arrays.asList(new Row("木工班"), new Row("钢筋班")));
        adapter.notifyDataSetChanged();
        layOut();
        assertEquals(2, recyclerView.getChildCount());
        row("钢筋班").performClick();

        assertEquals(Arrays.asList("二班", "三班", "钢筋班"), opened);
    }

    private void layOut() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private View row(String title) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tv_title)).getText().toString())) {
                return child;
            }
        }
        fail("no row shows " + title);
        return null;
    }
}
