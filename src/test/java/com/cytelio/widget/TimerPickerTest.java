package com.cytelio.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cytelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hand-written com.cytelio.R must match the resource table aapt builds: the attributes set in
 * XML reach TimerPicker through its pinned attr values, and its own layout through pinned ids.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerPickerTest {

    @Test
    public void readsItsXmlAttributesThroughThePinnedR() {
        Application app = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hourUnitText, "点")
                .addAttribute(R.attr.timeFormat, "HH:mm")
                .addAttribute(R.attr.selectTime, "08:30")
                .build();

        TimerPicker picker = new TimerPicker(app, attrs);

        assertEquals("点", ((TextView) picker.findViewById(R.id.tv_hour_unit)).getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.second_picker).getVisibility());
        assertEquals("08:30", picker.getSelectTime());
    }
}
