package com.telvato.blindbox3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.view.activity.BoxPreviewActivity;
import com.telvato.blindbox3.mvp.view.activity.MainActivity;
import com.telvato.blindbox3.mvp.view.activity.MyWarehouseActivity;
import com.telvato.blindbox3.mvp.view.activity.WebViewActivity;
import com.telvato.blindbox3.mvp.view.fragment.HomepageFragment2;
import com.telvato.blindbox3.utils.SpUtils;
import com.telvato.blindbox3.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class HomepageFragment2Test extends AppTest {
    private MainActivity activity;
    private HomepageFragment2 home;

    private void startHome() {
        activity = startMain();
        // Relies on the home page being the first fragment MainActivity adds.
        home = (HomepageFragment2) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> playing() && this.<RecyclerView>view(R.id.mAutoPollRecyclerView).getChildCount() > 0);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked: a wrong T fails with a ClassCastException where the caller uses the result.
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    private boolean playing() {
        ImageView icon = view(R.id.img_music);
        // Judges playback by which drawable the music icon shows, not by the player itself.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_music_home;
    }

    /** The name on the tab in the middle of the tab strip. */
    private String centredTab() {
        RecyclerView tabs = view(R.id.mTabLayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Allows 1 px of rounding when centres of odd widths are halved; returns null if no
            // tab is centred, for example mid-scroll.
            if (Math.abs(tab.getLeft() + tab.getWidth() / 2 - tabs.getWidth() / 2) <= 1) {
                return ((TextView) tab).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void boxesFillPagerTabsAndPriceThatMoveTogether() {
        startHome();
        ViewPager pager = view(R.id.mViewPager);
        // The pager opens at item 2000, which shows the first box.
        assertEquals(2000, pager.getCurrentItem());
        assertEquals("39.9", text(R.id.mPrice));
        assertEquals("萌宠奇盒", centredTab());

        tap(view(R.id.btnRight));
        // Lets the smooth scroll of the pager and the tab strip settle before reading.
        run(1000);
        assertEquals("59", text(R.id.mPrice));
        assertEquals("星空奇盒", centredTab());
        tap(view(R.id.btnLeft));
        tap(view(R.id.btnLeft));
        run(1000);
        // Item 1999 shows the same box as item 2003 further down, so positions wrap every four
        // boxes: 2000, 2001, 2002 and 2003 give 39.9, 59, 29.5 and 49.
        assertEquals("49", text(R.id.mPrice));
        assertEquals("海洋奇盒", centredTab());

        // Jumps without animation, so a short run is enough.
        pager.setCurrentItem(2002, false);
        run(100);
        assertEquals("29.5", text(R.id.mPrice));
        assertEquals("森林奇盒", centredTab());
        // a tap on the tab right of the middle one selects its box
        RecyclerView tabs = view(R.id.mTabLayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals("海洋奇盒")) {
                tap(tabs.getChildAt(i));
            }
        }
        run(1000);
        // From 2002 the tab to the right leads forward to 2003, not back to 1999, though both show
        // that box.
        assertEquals(2003, pager.getCurrentItem());
        assertEquals("49", text(R.id.mPrice));
    }

    @Test
    public void pullToRefreshReloadsTheBoxes() {
        startHome();
        SwipeRefreshLayout swipe = view(R.id.mSwipeContainer);
        refresh(swipe);
        // One request at startup and one for the refresh.
        assertEquals(2, server.hits("app/index/get/box/list"));
        assertEquals("39.9", text(R.id.mPrice));
    }

    @Test
    public void countsShowOnlyForASignedInUser() {
        startHome();
        // Without a stored token no count request is made and the count stays "0".
        assertEquals(0, server.hits("app/index/get/count"));
        assertEquals("0", text(R.id.mNumTideBox));

        signIn();
        // A second activity, started after sign-in, asks for the counts.
        startHome();
        assertEquals("3", text(R.id.mNumTideBox));
        assertEquals("1280", text(R.id.mNumTideCoin));
    }

    @Test
    public void buttonsOpenTheirScreensWithTheCurrentBox() {
        startHome();
        // Item 1999 holds the fourth box, so the preview must carry that box.
        this.<ViewPager>view(R.id.mViewPager).setCurrentItem(1999, false);
        tap(view(R.id.btnPreview));
        Intent intent = nextStarted();
        assertEquals(BoxPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("海洋奇盒", ((TideboxListModel_HomePage) intent.getSerializableExtra("item")).getName());

        tap(view(R.id.btnLookRule));
        intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("查看规则", intent.getStringExtra("title"));
        assertEquals("lookRule", intent.getStringExtra("type"));

        tap(view(R.id.btn_get_kq));
        assertEquals(WXEntryActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(view(R.id.mLayout_TideBox));
        intent = nextStarted();
        assertEquals(MyWarehouseActivity.class.getName(), intent.getComponent().getClassName());
        // The box count opens the warehouse at index 2 and the coin count at index 0.
        assertEquals(2, intent.getIntExtra("index", -1));
        tap(view(R.id.mLayout_TideCoin));
        assertEquals(0, nextStarted().getIntExtra("index", -1));
    }

    @Test
    public void theRulesLinkShowsTheRulesFromTheServer() {
        startHome();
        tap(view(R.id.btnLookRule));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        // The rules text is fetched from the server, so frames run until the web view has loaded
        // it.
        await(() -> shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("未开启的奇盒存放在仓库中"));
        assertEquals("查看规则", ((TextView) page.findViewById(R.id.mTitle)).getText().toString());
    }

    @Test
    public void musicPlaysPausesResumesAndMovesToTheNextTrack() {
        // Collects the shadow of every MediaPlayer in creation order, so the last entry is the
        // current track.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Tracks last 3 s here, so run(3000) reaches the end of the first one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        startHome();
        String track1 = server.url() + "music/1.mp3";
        assertEquals(DataSource.toDataSource(track1), players.get(0).getDataSource());
        float angle = view(R.id.img_music).getRotation();
        run(500);
        // The icon turns while music plays.
        assertNotEquals(angle, view(R.id.img_music).getRotation());
        assertEquals("true", SpUtils.getString("playmusic", ""));

        // Each tap flips playback and stores the choice under "playmusic".
        tap(view(R.id.img_music));
        assertFalse(playing());
        assertEquals("false", SpUtils.getString("playmusic", ""));
        tap(view(R.id.img_music));
        assertTrue(playing());
        assertEquals("true", SpUtils.getString("playmusic", ""));

        // After the first track ends, a new player is created for the second track and playback
        // goes on.
        run(3000);
        assertEquals(DataSource.toDataSource(server.url() + "music/2.mp3"), players.get(players.size() - 1).getDataSource());
        assertTrue(playing());
    }

    @Test
    public void hidingThePagePausesAndShowingResumesOnlyWhenMusicIsWanted() {
        startHome();
        // Leaving the home tab pauses the music and coming back resumes it.
        tap(view(R.id.mTabTransaction));
        assertFalse(playing());
        tap(view(R.id.mTabHome));
        assertTrue(playing());

        // A pause chosen by the user holds across tab switches.
        tap(view(R.id.img_music));
        tap(view(R.id.mTabTransaction));
        tap(view(R.id.mTabHome));
        assertFalse(playing());
    }

    @Test
    public void withoutSongsTheIconSaysSo() {
        startHome();
        // Feeds an empty music list straight into the page with result code "0".
        home.showResult("0", "[]", "app/index/get/music/list");
        tap(view(R.id.img_music));
        assertEquals("无歌曲", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bulletChatScrollsByAndATouchHoldsIt() {
        startHome();
        RecyclerView bullets = view(R.id.mAutoPollRecyclerView);
        assertEquals("用户小王 开出了 红豆熊", ((TextView) bullets.getChildAt(0)).getText().toString());
        run(1000);
        // One second of clock scrolls the list down by some amount.
        int offset = bullets.computeVerticalScrollOffset();
        assertTrue(offset > 0);

        long now = SystemClock.uptimeMillis();
        // While a finger is down the list stays put; lifting it lets the scroll go on.
        bullets.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        run(1000);
        assertEquals(offset, bullets.computeVerticalScrollOffset());
        bullets.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        run(1000);
        assertTrue(bullets.computeVerticalScrollOffset() > offset);
    }

    @Test
    public void aFailedOrUnreachableServerLeavesThePageAndStopsTheSpinner() {
        startHome();
        SwipeRefreshLayout swipe = view(R.id.mSwipeContainer);
        // One failed reply leaves the loaded boxes and price in place.
        server.failNext("app/index/get/box/list");
        refresh(swipe);
        assertEquals("39.9", text(R.id.mPrice));

        // With the server gone the refresh must still end, or await times out on the spinner.
        server.close();
        refresh(swipe);
        assertEquals("39.9", text(R.id.mPrice));
        assertEquals(2000, this.<ViewPager>view(R.id.mViewPager).getCurrentItem());
    }

    @Test
    public void withoutBoxesTheBoxButtonsDoNothing() {
        startHome();
        // a reload that brings no boxes
        home.showResult("0", "[]", "app/index/get/box/list");
        tap(view(R.id.btnRight));
        tap(view(R.id.btnOpenTideBox));
        tap(view(R.id.btnPreview));
        // Nothing starts and no box config is requested when there are no boxes.
        assertNull(nextStarted());
        assertEquals(0, server.hits("app/index/get/box/config/list"));

        // before any box has come
        server.close();
        // The server is closed before startup, so no boxes ever arrive.
        activity = startMain();
        tap(view(R.id.btnRight));
        tap(view(R.id.btnOpenTideBox));
        tap(view(R.id.btnPreview));
        assertNull(nextStarted());
    }

    /** Turning the phone recreates the activity, and the system brings back the box pages it held. */
    @Test
    public void theBoxPagesComeBackWhenTheActivityIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = (HomepageFragment2) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Waits until the box pages exist in the home page's child manager before saving state.
        await(() -> home.getChildFragmentManager().getFragments().size() > 0);
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // Restarts from the saved state, as the system does after a rotation.
        activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // One top-level fragment: the home page is restored, not added a second time.
        assertEquals(1, pages.size());
        // Finds page 0 by the tag that FragmentPagerAdapter gives the fragments it creates.
        Fragment box = pages.get(0).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        // The restored page fills its icons again.
        await(() -> box.getView().findViewById(R.id.mImage1).getVisibility() == View.VISIBLE);
    }

    /** A box's goods icons show nine at a time, then the rest, then the first nine again. */
    @Test
    public void goodsIconsShowInBatchesOfNine() {
        startHome();
        Fragment box1 = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        int[] slots = {R.id.mImage1, R.id.mImage2, R.id.mImage3, R.id.mImage4, R.id.mImage5,
                R.id.mImage6, R.id.mImage7, R.id.mImage8, R.id.mImage9};
        // Counts how many of the nine icon slots are visible.
        java.util.function.IntSupplier shown = () -> {
            int n = 0;
            for (int slot : slots) {
                n += box1.getView().findViewById(slot).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            return n;
        };
        List<Integer> batches = new ArrayList<>();
        // Runs 20 s in 100 ms steps and records each change in that count.
        for (int ms = 0; ms < 20000; ms += 100) {
            run(100);
            int n = shown.getAsInt();
            if (n > 0 && (batches.isEmpty() || batches.get(batches.size() - 1) != n)) {
                batches.add(n);
            }
        }
        // The sequence 9, 2, 9 means eleven goods: a full batch, the two left over, then the first
        // nine again.
        assertTrue(batches.toString(), batches.toString().contains("9, 2, 9"));
    }
}
