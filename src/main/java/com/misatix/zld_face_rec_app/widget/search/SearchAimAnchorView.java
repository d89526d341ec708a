/*
 * Provides a search bar that starts as a tappable label and turns into a text field. A tap slides
 * the label and icon, then 500 ms later hides the label row, shows the edit row and opens the
 * keyboard. Text input is debounced: every change stores the text in inputText and reschedules the
 * single delayRun 800 ms out. The listener therefore hears only the text left after a pause.
 * inputText is the state shared by the watcher and delayRun, and onTextListener has to be set
 * before the user types, because delayRun calls it directly.
 */
package com.misatix.zld_face_rec_app.widget.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.util.KeyboardChangedDetector;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;

public class SearchAimAnchorView extends FrameLayout {
    private ImageView iv_find, iv_search;
    private TextView tv_search;
    private EditTextWithClear et_search_layout_content;
    private LinearLayout linear_search;
    private LinearLayout linear_seachedt;

    private OnClearListener onClearListener;
    private OnTextListener onTextListener;

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }

    /**
     * Latest text, written on every change and read only when delayRun fires.
     */
    private  String inputText;

    public SearchAimAnchorView(@NonNull Context context) {
        this(context, null);

    }
    public SearchAimAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SearchAimAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SearchAnchorView);

            array.recycle();
        }
        init();
    }

    private void init() {
        // The layout is attached to this frame first, so the findViewById calls below can resolve
        // its children.
        inflate(getContext(), R.layout.view_search_layout_anim, this);
        tv_search = findViewById(R.id.tv_search);
        linear_search = findViewById(R.id.linear_search);
        iv_search = findViewById(R.id.iv_search);
        iv_find = findViewById(R.id.iv_find);
        et_search_layout_content = findViewById(R.id.et_search_layout_content);
        linear_seachedt = findViewById(R.id.linear_seachedt);

        et_search_layout_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is stored before rescheduling, so delayRun sends the newest text. For
                // example, typing "a" at 0 ms and "ab" at 300 ms cancels the first post and
                // delivers "ab" at 1100 ms.
                inputText = s.toString();
                if(delayRun!=null){
                    getHandler().removeCallbacks(delayRun);//每次文本改变都会重新计时，所以先清空Handler中尚未执行的任务
                }
                //延时800毫秒执行获取数据的方法
                getHandler().postDelayed(delayRun,800);
            }
        });
        linear_search.setOnClickListener(view -> {
            // Shifts horizontally by the x distance from iv_find to iv_search, taken at the tap,
            // after layout. tv_search and iv_search share this one animation object, so they move
            // together.
            TranslateAnimation animation = new TranslateAnimation(0, iv_search.getX() - iv_find.getX(),
                    0, 0);
            animation.setDuration(500);
            tv_search.startAnimation(animation);
            iv_search.startAnimation(animation);
            // The delay equals the 500 ms animation duration, so the rows swap only after the
            // slide has finished.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    linear_seachedt.setVisibility(VISIBLE);
                    linear_search.setVisibility(GONE);
                    // The keyboard is requested only after the edit row is visible, so it targets
                    // a shown field.
                    KeyboardChangedDetector.showSoftInputFromWindow(et_search_layout_content);
                }
            }, 500);


        });

    }

    /**
     * One shared instance, so removeCallbacks can find and cancel the post made for the previous
     * change.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            onTextListener.onText(inputText);
        }
    };

    public interface OnTextListener {
        void onText(String text);
    }

    public interface OnClearListener {
        void onClear();
    }
}
