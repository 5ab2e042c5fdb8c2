package com.ku6.kankan.utils;

import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.StickyCommentListEntity;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {
    public static int MODEL_COUNT = 30;

    public static List<StickyCommentListEntity> getCommentRelayList(List<CommentListEntity> detailEneity, List<CommentListEntity> list) {
        List<StickyCommentListEntity> dataList = new ArrayList<>();
        // This shared static is overwritten by every call. For example, 3 hot plus 10 others gives
        // 13.
        MODEL_COUNT = (detailEneity == null ?  0 : detailEneity.size()) + (list == null ? 0 : list.size());
        for (int i = 0; i < MODEL_COUNT; i++) {
            if (detailEneity != null && i < detailEneity.size()) {
                dataList.add(new StickyCommentListEntity("热门评论", detailEneity.get(i)));
            } else if (i < MODEL_COUNT && list != null) {
                // Offsets past the hot entries, so i = 3 with 3 hot entries reads list index 0.
                dataList.add(new StickyCommentListEntity("全部评论", list.get(i - (detailEneity == null ? 0 : detailEneity.size()))));
            }
        }
        return dataList;
    }
}
