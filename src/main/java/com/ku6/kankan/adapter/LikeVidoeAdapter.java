/*
 * Passes the list to the base adapter with no layout id and binds nothing in convert, so each row
 * shows only what the base class itself provides.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.entity.ShortVideoInfoEntity;

import java.util.List;

public class LikeVidoeAdapter extends BaseQuickAdapter<ShortVideoInfoEntity, BaseViewHolder> {
    public LikeVidoeAdapter(@Nullable List<ShortVideoInfoEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoInfoEntity item) {

    }
}
