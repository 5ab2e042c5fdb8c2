/*
 * Binds constellation entries held as maps to rows with an icon, a name and a month.day date
 * range, and marks the row whose name equals the selected name; changing the selection redraws
 * every row so only one mark shows.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.R;

import java.util.List;
import java.util.Map;

public class ConstellationAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private String selectConstellation;

    /**
     * Redraws all rows because the previous selection's mark also has to be hidden.
     */
    public void setSeclectConstellation(String selectConstellation) {
        this.selectConstellation = selectConstellation;
        this.notifyDataSetChanged();
    }

    public ConstellationAdapter(@Nullable List<Map<String, Object>> data, String mSelConstellation) {
        super(R.layout.item_constellation_view, data);
        this.selectConstellation = mSelConstellation;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map<String, Object> item) {
        ImageView constellationView = helper.getView(R.id.constellation_icon);
        TextView constellationName = helper.getView(R.id.constellation_name);
        TextView timeView = helper.getView(R.id.tv_date);
        ImageView selectView = helper.getView(R.id.select_mark);

        // Values are turned into strings before parsing, so the map may hold them as Integer or
        // String.
        constellationView.setBackgroundResource(Integer.parseInt("" + item.get("XINGZUO_PIC")));
        constellationName.setText(item.get("XINGZUO_NAME").toString());
        // For MIN_MONTH 3, MIN_DAY 21, MAX_MONTH 4, MAX_DAY 19 the text is "3.21-4.19".
        timeView.setText(String.format("%d.%d-%d.%d",
                Integer.parseInt("" + item.get("MIN_MONTH")),
                Integer.parseInt("" + item.get("MIN_DAY")),
                Integer.parseInt("" + item.get("MAX_MONTH")),
                Integer.parseInt("" + item.get("MAX_DAY"))
        ));
        // Matched by name; a null selection marks no row.
        if (item.get("XINGZUO_NAME").toString().equals(selectConstellation)) {
            selectView.setVisibility(View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
        }

    }


}
