// Stand-in for the PickerView library: a dialog with up to three linked wheels returning the
// chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * The second wheel lists options2Items[first wheel's index], the third
 * options3Items[first][second]; a wheel with no items is hidden and reports 0.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int contentTextSize;
    private final boolean[] cyclic;
    private final int[] selectOptions;
    private final boolean dialog;
    private final boolean restoreItem;
    private final int cancelColor;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker[] wheels;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int contentTextSize,
                             boolean[] cyclic, int[] selectOptions, boolean dialog,
                             boolean restoreItem, int cancelColor) {
        this.context = context;
        this.listener = listener;
        this.contentTextSize = contentTextSize;
        this.cyclic = cyclic;
        this.selectOptions = selectOptions;
        this.dialog = dialog;
        this.restoreItem = restoreItem;
        this.cancelColor = cancelColor;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void show() {
        final Dialog window = new Dialog(context);
        window.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        // The buttons use the platform's localised cancel and OK labels, whereas the PickerView
        // library shows its own 取消 and 确定 texts by default.
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(cancelColor);
        cancel.setBackgroundColor(Color.TRANSPARENT);
        final Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setTextColor(0xFF057DFF);
        submit.setBackgroundColor(Color.TRANSPARENT);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheels = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from API level 29. On older devices the wheels
            // keep the platform text size and the builder's contentTextSize has no effect, unlike
            // the library, whose wheels always apply it.
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        contentTextSize, context.getResources().getDisplayMetrics()));
            }
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    for (int lower = level + 1; lower < 3; lower++) {
                        fillWheel(lower, restoreItem ? 0 : wheels[lower].getValue());
                    }
                }
            });
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelRow);
        for (int i = 0; i < 3; i++) {
            fillWheel(i, selectOptions[i]);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                listener.onOptionsSelect(selected(0), selected(1), selected(2), submit);
            }
        });

        window.setContentView(root);
        if (!dialog) {
            window.getWindow().setGravity(Gravity.BOTTOM);
            window.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.show();
    }

    /** The items of one wheel for the current choice of the wheels above it. */
    private List<?> itemsOf(int level) {
        if (level == 0) {
            return options1Items;
        }
        int first = selected(0);
        if (level == 1) {
            return options2Items == null || first >= options2Items.size() ? null : options2Items.get(first);
        }
        int second = selected(1);
        if (options3Items == null || first >= options3Items.size() || options3Items.get(first) == null
                || second >= options3Items.get(first).size()) {
            return null;
        }
        return options3Items.get(first).get(second);
    }

    /** Shows the wheel's items with the item at index (kept in range) selected. */
    private void fillWheel(int level, int index) {
        NumberPicker wheel = wheels[level];
        List<?> items = itemsOf(level);
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(index, labels.length - 1)));
        wheel.setWrapSelectorWheel(cyclic[level]);
    }

    private int selected(int level) {
        return wheels[level].getVisibility() == View.VISIBLE ? wheels[level].getValue() : 0;
    }
}
