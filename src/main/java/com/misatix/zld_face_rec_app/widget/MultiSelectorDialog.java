/*
 * Shows a picker dialog whose body holds one to five scrolling wheel columns, chosen by
 * setSelectNum, and lets callers fill, read and position each wheel through chained setters.
 * setSelectNum must run before any other wheel call: it inflates the layout for the chosen count
 * and binds the wheel fields that every later setter and getter uses. The first three wheels are
 * used without null checks, so calling their methods before setSelectNum, or with too few columns,
 * throws. The fourth and fifth wheels are checked for null, so their calls do nothing when the
 * chosen layout has no such column. Each setter returns this so a caller can build the dialog in
 * one chain.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.widget.loopview.LoopView;
import com.cytelio.widget.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 组选择器
 */
public class MultiSelectorDialog extends ZLDSelectorBaseDialog {

    /**
     * Number of wheel columns, from SINGLE for one up to FIFTH for five; setSelectNum uses it to
     * pick both the layout to inflate and how many wheel fields to bind.
     */
    public enum SelectNum {
        SINGLE,
        TWO,
        THREE,
        FOURTH,
        FIFTH
    }

    private boolean linkage = false;
    private SelectNum selectorNum = SelectNum.SINGLE;
    /**
     * Each list is a copy owned by the dialog and handed to the matching wheel; the set methods
     * clear it and refill it from the caller's list instead of keeping the caller's list.
     */
    private List<String> firstList = new ArrayList<>();
    private List<String> secondList = new ArrayList<>();
    private List<String> thirdList = new ArrayList<>();
    private List<String> fourthList = new ArrayList<>();
    private List<String> fifthList = new ArrayList<>();

    /**
     * Bound only by setSelectNum; wheels past the chosen count stay null unless an earlier call
     * with a larger count bound them.
     */
    private LoopView firstLoopView;
    private LoopView secondLoopView;
    private LoopView thirdLoopView;
    private LoopView fourthLoopView;
    private LoopView fifthLoopView;

    public MultiSelectorDialog(@NonNull Context context) {
        super(context);
    }

    private MultiSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private MultiSelectorDialog(@NonNull Context context, boolean cancelable, @Nullable
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Inflates the layout for num, appends it to the base dialog's content view and looks up one
     * wheel per column by id; for example, THREE binds first, second and third and leaves fourth
     * and fifth untouched. Each call appends a further layout and rebinds the fields to the newest
     * views.
     */
    public MultiSelectorDialog setSelectNum(SelectNum num) {
        selectorNum = num;
        View view;
        switch (selectorNum) {
            case SINGLE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_selector_single, null);
                // The layout is added to the container rather than replacing its children, so
                // repeated calls leave the earlier layouts in the view.
                getContentView().addView(view);
                firstLoopView = view.findViewById(R.id.loop_view_first);
                break;
            case TWO:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_selector_two, null);
                getContentView().addView(view);
                firstLoopView = view.findViewById(R.id.loop_view_first);
                secondLoopView = view.findViewById(R.id.loop_view_second);
                break;
            case THREE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_selector_third, null);
                getContentView().addView(view);
                firstLoopView = view.findViewById(R.id.loop_view_first);
                secondLoopView = view.findViewById(R.id.loop_view_second);
                thirdLoopView = view.findViewById(R.id.loop_view_third);
                break;
            case FOURTH:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_selector_fourth, null);
                getContentView().addView(view);
                firstLoopView = view.findViewById(R.id.loop_view_first);
                secondLoopView = view.findViewById(R.id.loop_view_second);
                thirdLoopView = view.findViewById(R.id.loop_view_third);
                fourthLoopView = view.findViewById(R.id.loop_view_fourth);
                break;
            case FIFTH:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_multi_selector_fifth, null);
                getContentView().addView(view);
                firstLoopView = view.findViewById(R.id.loop_view_first);
                secondLoopView = view.findViewById(R.id.loop_view_second);
                thirdLoopView = view.findViewById(R.id.loop_view_third);
                fourthLoopView = view.findViewById(R.id.loop_view_fourth);
                fifthLoopView = view.findViewById(R.id.loop_view_fifth);
                break;
        }

        return this;
    }

    /**
     * A null list is ignored and the previous items stay shown; otherwise the stored list is
     * emptied, refilled with the new items and pushed to the wheel.
     */
    public MultiSelectorDialog setFirstList(List<String> list) {
        if (list == null) {
            return this;
        }
        if (firstList == null) {
            firstList = new ArrayList<>();
        } else if (!firstList.isEmpty()) {
            firstList.clear();
        }
        firstList.addAll(list);
        // The first wheel is dereferenced without a check, so setSelectNum must already have run.
        firstLoopView.setItems(firstList);
        return this;
    }

    public MultiSelectorDialog setSecondList(List<String> list) {
        if (list == null) {
            return this;
        }
        if (secondList == null) {
            secondList = new ArrayList<>();
        } else if (!secondList.isEmpty()) {
            secondList.clear();
        }
        secondList.addAll(list);
        secondLoopView.setItems(secondList);
        return this;
    }

    public MultiSelectorDialog setThirdList(List<String> list) {
        if (list == null) {
            return this;
        }
        if (thirdList == null) {
            thirdList = new ArrayList<>();
        } else if (!thirdList.isEmpty()) {
            thirdList.clear();
        }
        thirdList.addAll(list);
        thirdLoopView.setItems(thirdList);
        return this;
    }

    public MultiSelectorDialog setFourthList(List<String> list) {
        if (list == null) {
            return this;
        }
        if (fourthList == null) {
            fourthList = new ArrayList<>();
        } else if (!fourthList.isEmpty()) {
            fourthList.clear();
        }
        fourthList.addAll(list);
        // The items are stored even when this layout has no fourth wheel; only pushing them to the
        // view is skipped.
        if (fourthLoopView != null)
            fourthLoopView.setItems(fourthList);
        return this;
    }

    public MultiSelectorDialog setFifthList(List<String> list) {
        if (list == null) {
            return this;
        }
        if (fifthList == null) {
            fifthList = new ArrayList<>();
        } else if (!fifthList.isEmpty()) {
            fifthList.clear();
        }
        fifthList.addAll(list);
        if (fifthLoopView != null)
            fifthLoopView.setItems(fifthList);
        return this;
    }

    /**
     * This guard is on the wheel, while the other listener setters guard on the listener; passing
     * null here clears nothing new but still reaches the wheel.
     */
    public MultiSelectorDialog setFirstListener(OnItemSelectedListener onItemSelectedListener) {
        if (firstLoopView != null) {
            firstLoopView.setListener(onItemSelectedListener);
        }

        return this;
    }

    public MultiSelectorDialog setSecondListener(OnItemSelectedListener onItemSelectedListener) {
        // A null listener is skipped, so the previously set listener stays attached; the second
        // wheel itself is not checked and must exist.
        if (onItemSelectedListener != null) {
            secondLoopView.setListener(onItemSelectedListener);
        }

        return this;
    }

    public MultiSelectorDialog setThirdListener(OnItemSelectedListener onItemSelectedListener) {
        if (onItemSelectedListener != null) {
            thirdLoopView.setListener(onItemSelectedListener);
        }

        return this;
    }

    public MultiSelectorDialog setFourthListener(OnItemSelectedListener onItemSelectedListener) {
        if (onItemSelectedListener != null) {
            fourthLoopView.setListener(onItemSelectedListener);
        }

        return this;
    }

    public MultiSelectorDialog setFifthListener(OnItemSelectedListener onItemSelectedListener) {
        if (onItemSelectedListener != null) {
            fifthLoopView.setListener(onItemSelectedListener);
        }

        return this;
    }

    public int getFirstSelectPosition() {
        // A result of -1 is turned into 0, so callers always get an index they can use in
        // firstList; the other getters return the wheel's raw value.
        return firstLoopView.getSelectedItem() == -1 ? 0 : firstLoopView.getSelectedItem();
    }

    public int getSecondSelectPosition() {
        // Returned as is, so any -1 from the wheel reaches the caller unchanged.
        return secondLoopView.getSelectedItem();
    }

    public int getThirdSelectPosition() {
        return thirdLoopView.getSelectedItem();
    }

    public int getFourthPosition() {
        // Returns 0 when the layout has no fourth wheel, which callers cannot tell apart from a
        // real first-item selection.
        return fourthLoopView == null ? 0 : fourthLoopView.getSelectedItem();
    }

    public int getFifthPosition() {
        return fifthLoopView == null ? 0 : fifthLoopView.getSelectedItem();
    }

    /**
     * Sets the first wheel through setCurrentPosition; setFirstInitPosition below uses
     * setInitPosition instead, and both need the wheel bound.
     */
    public MultiSelectorDialog setFirstPosition(int position) {
        firstLoopView.setCurrentPosition(position);
        return this;
    }
    public MultiSelectorDialog setFirstInitPosition(int position) {
        firstLoopView.setInitPosition(position);
        return this;
    }

    public MultiSelectorDialog setSecondPosition(int position) {
        secondLoopView.setCurrentPosition(position);
        return this;
    }
    public MultiSelectorDialog setSecondInitPosition(int position) {
        secondLoopView.setInitPosition(position);
        return this;
    }

    public MultiSelectorDialog setThirdPosition(int position) {
        thirdLoopView.setCurrentPosition(position);
        return this;
    }    public MultiSelectorDialog setThirdInitPosition(int position) {
        thirdLoopView.setInitPosition(position);
        return this;
    }

    public MultiSelectorDialog setFourthPosition(int position) {
        if (fourthLoopView != null)
            fourthLoopView.setCurrentPosition(position);
        return this;
    }
    public MultiSelectorDialog setFourthInitPosition(int position) {
        if (fourthLoopView != null)
            fourthLoopView.setInitPosition(position);
        return this;
    }

    public MultiSelectorDialog setFifthPosition(int position) {
        if (fifthLoopView != null)
            fifthLoopView.setCurrentPosition(position);
        return this;
    }
    public MultiSelectorDialog setFifthInitPosition(int position) {
        if (fifthLoopView != null)
            fifthLoopView.setInitPosition(position);
        return this;
    }

    /**
     * Passes the loop flag straight to the first wheel, which must be bound.
     */
    public MultiSelectorDialog setFirstLoop(boolean loop) {
        firstLoopView.setLoop(loop);

        return this;
    }

    public MultiSelectorDialog setSecondLoop(boolean loop) {
        secondLoopView.setLoop(loop);

        return this;
    }

    public MultiSelectorDialog setThirdLoop(boolean loop) {
        thirdLoopView.setLoop(loop);

        return this;
    }

    public MultiSelectorDialog setFourthLoop(boolean loop) {
        if (fourthLoopView != null)
            fourthLoopView.setLoop(loop);

        return this;
    }

    public MultiSelectorDialog setFifthLoop(boolean loop) {
        if (fifthLoopView != null)
            fifthLoopView.setLoop(loop);

        return this;
    }

    /**
     * Overridden only to narrow the return type, so these base setters can sit in the same chain
     * as the wheel setters.
     */
    @Override
    public MultiSelectorDialog setOnPositiveClickListener(OnClickListener listener) {
        super.setOnPositiveClickListener(listener);
        return this;
    }

    @Override
    public MultiSelectorDialog setOnTotalClickListener(OnClickListener listener) {
        super.setOnTotalClickListener(listener);
        return this;
    }

    @Override
    public MultiSelectorDialog setOnNegativeClickListener(OnClickListener listener) {
        super.setOnNegativeClickListener(listener);
        return this;
    }

    @Override
    public MultiSelectorDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
