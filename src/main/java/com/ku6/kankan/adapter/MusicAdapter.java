/*
 * Shows music entries through MusicItemView cells and reacts to their callbacks. A tap marks one
 * entry as playing and clears the flag on every other entry. It also records that entry's url in
 * Constant.now_music_url and posts an EventMusicIsPlaying. A like change updates the entry and,
 * only in categories 0 and -1, posts an EventChangeMusicLike. Both callbacks end with
 * notifyDataSetChanged, so every visible cell redraws from the updated flags.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.MusicEntity;
import com.ku6.kankan.event.EventChangeMusicLike;
import com.ku6.kankan.event.EventMusicIsPlaying;
import com.ku6.kankan.widget.MusicItemView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

    /**
     * This is the same list object handed to the constructor; the callbacks index it by position
     * and change its entries in place.
     */
    private List<MusicEntity> musicList;
    private int cateId;

    public MusicAdapter(@Nullable List<MusicEntity> data, int cateId) {
        super(R.layout.item_music_list_view, data);
        musicList = data;
        this.cateId = cateId;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MusicEntity entity) {

        MusicItemView musicItemView = baseViewHolder.getView(R.id.root_view);

        // A fresh listener is attached on each bind. It reads musicList and cateId rather than the
        // bound entity, so it acts on whatever position the item view reports.
        musicItemView.setMusicItemViewListener(new MusicItemView.MusicItemViewListener() {
            @Override
            public void onClickItem(int position, boolean isPlaying) {
                // After this loop at most one entry is playing. For example, tapping position 2 of
                // 5 sets entry 2 to isPlaying and entries 0, 1, 3 and 4 to false.
                for (int i = 0; i < musicList.size(); i++) {
                    if (i == position) {
                        musicList.get(i).setPlaying(isPlaying);
                        Constant.now_music_url = musicList.get(i).getUrl();

                        EventMusicIsPlaying isPlayingEvent = new EventMusicIsPlaying();
                        isPlayingEvent.setPlaying(isPlaying);
                        EventBus.getDefault().post(isPlayingEvent);
                    } else {
                        musicList.get(i).setPlaying(false);
                    }
                }
                notifyDataSetChanged();
            }

            @Override
            public void onCollect(int position, int isLike) {

                musicList.get(position).setIsLike(isLike);

                // In other categories the like only changes the entry locally. The event carries
                // the entry, the new like value and the category id.
                if (cateId == 0 || cateId == -1) {
                    EventChangeMusicLike likeEvent = new EventChangeMusicLike();
                    likeEvent.setEntity(musicList.get(position));
                    likeEvent.setIsLike(isLike);
                    likeEvent.setCateId(cateId);
                    EventBus.getDefault().post(likeEvent);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onUse(int position) {

            }
        });

        // The layout position is passed along with the entity, so the cell can report it back
        // through the callbacks above.
        musicItemView.updateMusicBean(entity, baseViewHolder.getLayoutPosition());
    }
}
