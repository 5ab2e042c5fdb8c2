/*
 * Builds the view for one step of a guide overlay. It inflates a tip image and a click target,
 * swaps their background drawables according to the type given to the constructor, and passes taps
 * on the click target to an optional listener. The remaining overrides return fixed placement
 * values.
 */
package com.ku6.kankan.widget.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.blog.www.guideview.Component;
import com.ku6.kankan.R;

public class MutiComponent implements Component {
    private OnclickListener mListener;
    /**
     * Fixed at construction; only 2 and 3 change the images, and any other value keeps the
     * backgrounds set in the layout.
     */
    private int  type;

    public MutiComponent(int type) {
        this.type = type;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // set custom view
        View view = inflater.inflate(R.layout.layout_guide_view1, null);
        ImageView tipView = view.findViewById(R.id.tv_tip);
        ImageView clickView = view.findViewById(R.id.click_view);
        if(type==2){
            tipView.setBackgroundResource(R.drawable.select_ring_time_tip);
            clickView.setBackgroundResource(R.drawable.next_tip);
        }
        if(type==2){
            tipView.setBackgroundResource(R.drawable.select_love_video_tip);
            clickView.setBackgroundResource(R.drawable.next_tip);
        }
        if(type==3){
            tipView.setBackgroundResource(R.drawable.select_repeat_tip);
            clickView.setBackgroundResource(R.drawable.tips_know);
        }

        // The listener is read when the tap happens, so setOnclickListener may be called before or
        // after getView; with no listener a tap does nothing.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.click();
                }
            }
        });
        return view;
    }

    public void setOnclickListener(OnclickListener onclickListener){
        this.mListener = onclickListener;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 20;
    }

    public interface OnclickListener{
        void click();
    }
}
