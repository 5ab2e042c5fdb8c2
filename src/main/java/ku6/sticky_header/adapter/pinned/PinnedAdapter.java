/*
 * Splits the list into groups of adjacent items with the same ItemWrapper.type. The first item of
 * each group gets its own view type and a holder that stacks the pinned header layout above the
 * item layout, bound first by convertPinnedHolder and then by convert. While attached, an
 * ItemDecoration draws a separate header for the topmost visible row's group over the list, and
 * slides it up when the next visible row starts a new group.
 */
package ku6.sticky_header.adapter.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import ku6.sticky_header.adapter.ItemWrapper;
import ku6.sticky_header.adapter.swipe.SwipeAdapter;
import ku6.sticky_header.viewholder.BaseViewHolder;

/**
 * 分组置顶Adapter：每组（ItemWrapper.type 相同的相邻项）第一项上方显示组头，
 * 列表顶部始终悬停当前组的组头，下一组的组头到达时将其推出
 */
public abstract class PinnedAdapter<T extends ItemWrapper> extends SwipeAdapter<T> {

    /**
     * View type for group starts; any other row uses 0 and SwipeAdapter's plain layout.
     */
    private static final int TYPE_FIRST_OF_GROUP = 1;

    protected int mPinnedLayoutResId;

    private RecyclerView.ItemDecoration mPinnedDecoration;

    public PinnedAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public PinnedAdapter(Context context, List<T> data, @LayoutRes int pinnedLayoutResId) {
        super(context, data);
        this.mPinnedLayoutResId = pinnedLayoutResId;
    }

    public int getPinnedItemViewLayout() {
        return mPinnedLayoutResId;
    }

    public abstract void convertPinnedHolder(BaseViewHolder holder, int position, int relativeDataPosition);

    public boolean isPinnedPosition(int position) {
        // Example: types [3, 3, 5, 5] give true at 0 and 2; position 0 always starts a group.
        return position == 0 || getItem(position).type != getItem(position - 1).type;
    }

    @Override
    public int getItemViewType(int position) {
        return isPinnedPosition(position) ? TYPE_FIRST_OF_GROUP : 0;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FIRST_OF_GROUP) {
            return super.onCreateHolder(parent, viewType);
        }
        LinearLayout group = new LinearLayout(mContext);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        group.addView(inflater.inflate(getPinnedItemViewLayout(), group, false));
        // Both inflated children share one holder, so convertPinnedHolder and convert find their
        // views in the same itemView.
        group.addView(inflater.inflate(getItemViewLayout(viewType), group, false));
        return new BaseViewHolder(group);
    }

    @Override
    protected void onBindHolder(BaseViewHolder holder, int dataSectionPosition) {
        if (holder.getItemViewType() == TYPE_FIRST_OF_GROUP) {
            // Adapter and data positions coincide because getItemCount is just the data size, so
            // the same index is passed twice.
            convertPinnedHolder(holder, dataSectionPosition, dataSectionPosition);
        }
        super.onBindHolder(holder, dataSectionPosition);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mPinnedDecoration = new RecyclerView.ItemDecoration() {
            // Made once per decoration and rebound every frame to whichever row is on top.
            private BaseViewHolder mPinnedHolder;

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildCount() == 0) {
                    return;
                }
                int position = parent.getChildAdapterPosition(parent.getChildAt(0));
                // NO_POSITION shows up while the row's item is being removed or changed; such
                // frames draw no header.
                if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
                    return;
                }
                if (mPinnedHolder == null) {
                    mPinnedHolder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(getPinnedItemViewLayout(), parent, false));
                }
                convertPinnedHolder(mPinnedHolder, position, position);
                View header = mPinnedHolder.itemView;
                // The header is never added to a parent, so it is measured and laid out by hand:
                // exactly the list's width, and a height from its own layout params, WRAP_CONTENT
                // resolving to its natural height.
                header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                        ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, header.getLayoutParams().height));
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                int top = 0;
                if (parent.getChildCount() > 1) {
                    View next = parent.getChildAt(1);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && nextPosition < getItemCount()
                            && isPinnedPosition(nextPosition) && next.getTop() < header.getMeasuredHeight()) {
                        // Pushes the header up so its bottom meets the next group's inline header:
                        // with a 48 px header and the next row's top at 30, top is -18.
                        top = next.getTop() - header.getMeasuredHeight();
                    }
                }
                // save and restore undo the translate so later drawing on the canvas is not
                // shifted.
                c.save();
                c.translate(0, top);
                header.draw(c);
                c.restore();
            }
        };
        // A new decoration is added on each attach; onDetachedFromRecyclerView removes it again.
        recyclerView.addItemDecoration(mPinnedDecoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mPinnedDecoration != null) {
            recyclerView.removeItemDecoration(mPinnedDecoration);
            mPinnedDecoration = null;
        }
    }
}
