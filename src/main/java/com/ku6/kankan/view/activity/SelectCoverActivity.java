/*
 * Lets the user pick one cover frame from the thumbnails that ZMEditCoverHelper supplies, and
 * returns the choice to the calling screen. initParms reads the starting index and the video size,
 * snaps the size to 800x600 or 600x800, and records the screen width. initView relies on those
 * values: it compresses the thumbnails, shows the selected one large, and sizes a highlight
 * overlay to one grid cell. It then lists the thumbnails in an 8-column grid. A tap on a thumbnail
 * moves selectPosition, the overlay and the preview together, and the confirm button returns the
 * bitmap bytes and the index with RESULT_OK.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.VideoThumbAdapter;
import com.ku6.kankan.utils.DensityUtils;
import com.ku6.kankan.utils.ImageUtils;
import com.ku6.kankan.utils.Tools;
import com.zenmen.zmvideoedit.edit.ZMEditCoverHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectCoverActivity extends BaseActivity {


    @BindView(R.id.iv_returnback)
    ImageView mReturnback;
    //标题的名字
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.line_view)
    ImageView lineView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_cover)
    ImageView mSelectCover;
    /**
     * Holds the screen width in pixels after initParms. initView then overwrites it with the width
     * of one grid cell, and setParams uses that cell width to place the overlay.
     */
    private int width;
    private List<Bitmap> coverList = new ArrayList<>();
    private VideoThumbAdapter mVideoThumbAdapter;
    /**
     * Shared index of the preview, the overlay and the returned result. It comes from the intent
     * and can be larger than coverList, so setSelectCover and the confirm branch both check it
     * against the list size.
     */
    private int selectPosition = 0;
    @BindView(R.id.iv_selected_cover)
    ImageView thumb_selected;

    private int mHeight;
    private int mWidth;

    @Override
    public int bindLayout() {
        return R.layout.activity_select_cover;
    }

    @Override
    public void initParms(Bundle parms) {
        selectPosition = getIntent().getIntExtra("selectPosition", 0);
        mWidth = getIntent().getIntExtra("width", 600);
        mHeight = getIntent().getIntExtra("height", 800);
        //修改为我们指定的常用比例
        if (mWidth > mHeight) {
            mWidth = 800;
            mHeight = 600;
        } else {
            mWidth = 600;
            mHeight = 800;
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
    }

    @Override
    public void initView(View mContentView) {
        ButterKnife.bind(this);
        mTitle.setText("封面");
        tvRight.setText("确定");
        tvRight.setTextSize(16);
        tvRight.setTextColor(getResources().getColor(R.color.color_ff4d6b));
        tvRight.getPaint().setFakeBoldText(true);
        tvRight.setVisibility(View.VISIBLE);
        // Thumbnails are requested at the snapped size. Each one is compressed in order, so an
        // index in coverList matches the same index in the helper's list.
        List<Bitmap> tmpCoverList = ZMEditCoverHelper.getCoverThumbnails(mWidth, mHeight);
        for (int i = 0; i < tmpCoverList.size(); i++) {
            Bitmap compressImage = ImageUtils.compressImage(tmpCoverList.get(i));
            coverList.add(compressImage);
        }
        setSelectCover(selectPosition);
        // Subtracts a 12dp margin on both sides and splits the rest into 8 cells. On a 1080px
        // screen at density 3, 12dp is 36px, so (1080 - 72) / 8 = 126px per cell.
        width = (width - DensityUtils.dip2px(this, 12) * 2) / 8;//乘以2是左右边距为12dp
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumb_selected.getLayoutParams();
        params.width = width;
        thumb_selected.setLayoutParams(params);
        // Must run after the cell width above is computed, because setParams multiplies by width.
        // Run earlier, it would place the overlay using the full screen width.
        setParams(selectPosition);
        // The 8 columns match the divisor used for the cell width, so the overlay's offset of
        // position times width lines up with a column.
        StaggeredGridLayoutManager linearlayoutManager = new StaggeredGridLayoutManager(8, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearlayoutManager);
        mVideoThumbAdapter = new VideoThumbAdapter(coverList, 2);
        mRecyclerView.setAdapter(mVideoThumbAdapter);
        //封面的点击
        mVideoThumbAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition = position;
                setParams(selectPosition);
                setSelectCover(selectPosition);

            }
        });


    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Moves the highlight overlay horizontally to the cell at this index. For example, position 3
     * with 126px cells gives a left margin of 378px.
     */
    private void setParams(int position){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumb_selected.getLayoutParams();
        params.leftMargin = position * width;
        thumb_selected.setLayoutParams(params);

    }
    private void setSelectCover(int position){
        // An index at or beyond the list size leaves the current preview unchanged instead of
        // throwing.
        if (position < coverList.size()) {
            mSelectCover.setImageBitmap(coverList.get(position));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_returnback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.tv_right://确定
                // With no valid selection, the screen closes without setResult, so the caller
                // receives the default cancelled result.
                if (selectPosition >= coverList.size()) {
                    finish();
                    break;
                }
                Intent intent =new Intent();
                Bitmap selectBitmap = coverList.get(selectPosition);

                // The bitmap travels as a byte array under "selectCover". The index is sent under
                // "selectPosition", the same key initParms reads, so the caller can pass it back
                // as the starting choice.
                byte[] bytes = Tools.Bitmap2Bytes(selectBitmap);

                intent.putExtra("selectCover", bytes);
                intent.putExtra("selectPosition", selectPosition);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
