package com.ku6.kankan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 短视频页的左右两页：播放页和作者的个人页 (a fixed list of pages, as AlarmFragmentAdapter)
 */
public class ShortVideoPageAdapter extends AlarmFragmentAdapter {

    public ShortVideoPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
