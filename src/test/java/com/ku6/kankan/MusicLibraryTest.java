/*
 * Drives the music library screen in Robolectric against a local ApiServer. It checks previewing a
 * track, liking and unliking it, choosing it, and that a category list keeps its rows after its
 * fragment is detached and reattached. Each test starts in openLibrary, which resets services,
 * points NetWorkEngine at the server, logs in and builds the activity. The list and fragment
 * helpers find a category's MusicListFragment by its cateId argument and lay out its RecyclerView
 * so its rows exist as children. StartApp.settle follows each click so that replies and posted
 * work land before assertions read adapter data.
 */
package com.ku6.kankan;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ku6.kankan.entity.MusicEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.MusicLibraryActivity;
import com.ku6.kankan.view.fragment.MusicListFragment;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    @Test
    public void previewLikeUnlikeAndUseATrack() throws Exception {
        MusicLibraryActivity library = openLibrary();
        TabLayout tabs = library.findViewById(R.id.channel_tab_layout);
        // The tab count and the selected tab's text are read right after setup, so the default
        // selection is what gets checked.
        assertEquals(4, tabs.getTabCount());
        assertEquals("热门", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        RecyclerView hot = list(library, 0);
        // The list with cateId -1 starts empty for this user; the later asserts show it gaining
        // and losing the track as the like toggles.
        RecyclerView favourites = list(library, -1);
        assertEquals(0, count(favourites));
        View row = hot.getChildAt(0);
        // A nonzero width on the name cell's parent shows the row really went through the
        // 720-pixel layout pass.
        assertTrue(((View) row.findViewById(R.id.music_name).getParent()).getWidth() > 0);
        MusicEntity track = (MusicEntity) ((com.chad.library.adapter.base.BaseQuickAdapter) hot.getAdapter()).getData().get(0);
        // Registering 31000 ms of media info for the track's URL gives ShadowMediaPlayer data for
        // that source, so preparing it for preview can succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getUrl()), new ShadowMediaPlayer.MediaInfo(31000, 0));
        // The row handles its own click (MusicItemView.onClick); the BaseQuickAdapter stand-in puts
        // an item listener over it, so the row's handler is called directly.
        ((View.OnClickListener) row).onClick(row);
        StartApp.settle();
        SongInfo song = new SongInfo();
        // The playing check is given only the track's mid as song id, so the player's current song
        // is matched by that id.
        song.setSongId(track.getMid());
        assertTrue(MusicManager.isCurrMusicIsPlaying(song));

        // The first click sets isLike to 1 on the same MusicEntity held by the hot adapter and
        // adds it to the other list; the second click reverses both, so the toggle is checked both
        // ways.
        hot.getChildAt(0).findViewById(R.id.collect_btn).performClick();
        StartApp.settle();
        assertEquals(1, track.getIsLike());
        assertEquals(1, count(favourites));
        hot.getChildAt(0).findViewById(R.id.collect_btn).performClick();
        StartApp.settle();
        assertEquals(0, track.getIsLike());
        assertEquals(0, count(favourites));

        // Another layout pass runs before the use button is read, so its visibility comes from the
        // row as bound after the like toggles.
        layout(hot);
        View use = hot.getChildAt(0).findViewById(R.id.use_btn);
        assertEquals(View.VISIBLE, use.getVisibility());
        // Using a track finishes the screen and returns the chosen entity as the serializable
        // extra "MusicEntity", whose mid must match the previewed track.
        use.performClick();
        assertTrue(library.isFinishing());
        MusicEntity chosen = (MusicEntity) shadowOf(library).getResultIntent().getSerializableExtra("MusicEntity");
        assertEquals(track.getMid(), chosen.getMid());
    }

    @Test
    public void aLikeInTheHotListReachesTheTrackInItsCategoryAndARecreatedListKeepsItsRows() throws Exception {
        MusicLibraryActivity library = openLibrary();
        ((ViewPager) library.findViewById(R.id.view_pager)).setCurrentItem(2);
        StartApp.settle();
        RecyclerView hot = list(library, 0);
        MusicEntity popular = (MusicEntity) ((com.chad.library.adapter.base.BaseQuickAdapter) list(library, 2).getAdapter()).getData().get(0);
        // The hot list is scanned for the row with the same mid; the loop has no bound, so it
        // depends on that track being in the hot list.
        int row = 0;
        while (!popular.getMid().equals(((MusicEntity) ((com.chad.library.adapter.base.BaseQuickAdapter) hot.getAdapter()).getData().get(row)).getMid())) {
            row++;
        }
        hot.getChildAt(row).findViewById(R.id.collect_btn).performClick();
        StartApp.settle();
        // isLike is read from the category list's own entity, so a like made in the hot list must
        // reach the matching object in the other list.
        assertEquals(1, popular.getIsLike());
        hot.getChildAt(row).findViewById(R.id.collect_btn).performClick();
        StartApp.settle();
        assertEquals(0, popular.getIsLike());

        // Detaching and reattaching the hot fragment rebuilds its view; the rebuilt list must show
        // the same number of rows as before.
        int rows = count(hot);
        Fragment fragment = fragment(library, 0);
        library.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        library.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        StartApp.settle();
        assertEquals(rows, count(list(library, 0)));
    }

    private static MusicLibraryActivity openLibrary() throws Exception {
        Services.reset();
        NetWorkEngine.setBaseUrl(ApiServer.start());
        Services.login("13800000007");
        MusicLibraryActivity library = Robolectric.buildActivity(MusicLibraryActivity.class).setup().get();
        StartApp.settle();
        return library;
    }

    /**
     * Returns the first fragment that is a MusicListFragment and whose "cateId" argument equals
     * cateId, or fails the test when no such page has been created.
     */
    private static Fragment fragment(MusicLibraryActivity library, int cateId) {
        for (Fragment fragment : library.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MusicListFragment && fragment.getArguments().getInt("cateId") == cateId) {
                return fragment;
            }
        }
        throw new AssertionError("no list of category " + cateId);
    }

    private static RecyclerView list(MusicLibraryActivity library, int cateId) {
        // The layout call makes the list's rows available to getChildAt.
        RecyclerView list = fragment(library, cateId).getView().findViewById(R.id.recycler_view);
        layout(list);
        return list;
    }

    private static int count(RecyclerView list) {
        // This counts adapter data, not laid-out children, so rows off screen are included.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static void layout(View view) {
        // Measures exactly 720 by 1280 and lays the view out at the origin, which gives
        // RecyclerView a size so it creates its row views.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
