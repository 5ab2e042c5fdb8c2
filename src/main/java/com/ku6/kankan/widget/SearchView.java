/*
 * A search bar that inflates layout_search and, when built from XML, applies a background and hint
 * text taken from R.styleable.SearchView. Instances created in code keep the layout's defaults.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.kankan.R;

public class SearchView extends LinearLayout {
    private Context mContext;
    private TextView mTv_hint;

    public SearchView(Context context) {
        super(context);
        initView(context, null);

    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Both attributes are read by raw index into the styleable array rather than by named
     * constants. A missing background yields 0 and is skipped, and a missing or empty hint keeps
     * the layout's text. The TypedArray is recycled at the end and must not be read after that.
     */
    public void initView(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_search, this, true);
        mTv_hint = (TextView) findViewById(R.id.search_hint);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
            //搜索栏背景
            int background = typedArray.getResourceId(15, 0);
            if (background != 0) {
                this.setBackgroundResource(background);
            }
            //搜索提示
            String hint = typedArray.getString(14);
            if (hint != null && !"".equals(hint)) {
                mTv_hint.setText(hint);
            }
            typedArray.recycle();

        }
    }
}
