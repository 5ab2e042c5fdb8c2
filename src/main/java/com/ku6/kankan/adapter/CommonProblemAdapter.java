/*
 * Lists common questions, each row showing a numbered question and an answer that a tap on the
 * title shows or hides.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.CommonProblemEntity;

import java.util.List;

public class CommonProblemAdapter extends BaseQuickAdapter<CommonProblemEntity, BaseViewHolder> {

    public CommonProblemAdapter(@Nullable List<CommonProblemEntity> data) {
        super(R.layout.item_common_problem_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonProblemEntity item) {
        RelativeLayout titleView = helper.getView(R.id.title_view);
        RelativeLayout mAnswerView = helper.getView(R.id.answer_view);

        TextView askView = helper.getView(R.id.ask_title);
        TextView answerView = helper.getView(R.id.tv_anwser);

        // Number and question are joined with a dot, so sort 3 with question "Q" shows "3.Q".
        askView.setText(item.getSort() + "." + item.getAsk());
        answerView.setText(item.getAnswer());
        // Every bind starts collapsed, so a recycled row never carries another item's expanded
        // answer, and an answer opened earlier is collapsed again when its row is rebound.
        mAnswerView.setVisibility(View.GONE);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the view's own visibility; no expanded state is kept in the item.
                if (mAnswerView.getVisibility() != View.VISIBLE) {
                    mAnswerView.setVisibility(View.VISIBLE);
                } else {
                    mAnswerView.setVisibility(View.GONE);
                }
            }
        });
    }
}
