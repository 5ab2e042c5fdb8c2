/*
 * Plain RecyclerView holder; adapters look up child views on its itemView themselves.
 */
package ku6.sticky_header.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用ViewHolder，子View由Adapter通过itemView查找
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
