/*
 * A LinearLayout that inflates item_introduce into itself and shows one text. The text comes from
 * the introduceContent XML attribute at construction or from a later setContent call. ButterKnife
 * binds the text view inside initView, and this has to happen before setContent because setContent
 * writes through that bound field.
 */
package com.misatix.zld_face_rec_app.widget.introduce;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;

public class IntroduceView extends LinearLayout {


    private String mContent ;

    @BindView(R.id.tv_introduce_content)
    TextView tvIntroduceContent;


    public IntroduceView(Context context) {
        this(context, null);
    }

    public IntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Instances created in code pass null attrs and start with no text.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IntroduceView);
            // The introduceContent attribute is used as the initial text.
            mContent = typedArray.getString(R.styleable.IntroduceView_introduceContent);
            typedArray.recycle();
        }

        initView();

    }


    private void initView() {
        // With attachToRoot true, the inflated children join this layout and the returned view is
        // this view itself, which then serves as the binding source.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_introduce,this,true);
        ButterKnife.bind(this,view);
        setContent(mContent);
    }


    public void setContent(String content){
        // Null or empty text is ignored, leaving the current text in place rather than clearing
        // it.
        if (!TextUtils.isEmpty(content)){
            tvIntroduceContent.setText(content);
        }
    }


}
