/*
 * Drives a HomepageFragment placed by hand into MainActivity's container and checks what it builds
 * from the test server's box list: one tab and one pager page per box, styling on the selected
 * tab, the selected box's price and buttons, taps versus drags on the box pager, the buy dialog
 * leading to payment, the coupon button and the signed-in counts. openHome goes on only after the
 * tab strip holds tabs, while hostHome stops once the view exists, for cases where no boxes come.
 */
package com.telvato.blindbox3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvato.blindbox3.mvp.view.activity.BoxPreviewActivity;
import com.telvato.blindbox3.mvp.view.activity.MainActivity;
import com.telvato.blindbox3.mvp.view.activity.MyWarehouseActivity;
import com.telvato.blindbox3.mvp.view.activity.PayActivity;
import com.telvato.blindbox3.mvp.view.activity.ShareActivity;
import com.telvato.blindbox3.mvp.view.activity.WebViewActivity;
import com.telvato.blindbox3.mvp.view.fragment.FragmentManagerOperator;
import com.telvato.blindbox3.mvp.view.fragment.HomepageFragment;
import com.telvato.blindbox3.utils.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** This version's home page, hosted in MainActivity in place of the home tab's page. */
public class HomepageFragmentTest extends AppTest {
    private HomepageFragment home;

    /**
     * Used when the box list is expected to load; the case where the server is closed calls
     * hostHome alone instead.
     */
    private void openHome() {
        hostHome();
        await(() -> ((TabLayout) view(R.id.mTabLayout)).getTabCount() > 0);
    }

    /**
     * A new HomepageFragment is made on each call and replaces the home field, so after a second
     * call every lookup goes to the new page.
     */
    private void hostHome() {
        MainActivity activity = startMain();
        home = HomepageFragment.newInstance();
        new FragmentManagerOperator(activity.getSupportFragmentManager(), R.id.mContainer).changeFragment(home);
        await(() -> home.getView() != null);
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    /**
     * A selected tab is told apart by its title view having a background; unselected titles have
     * none, as the first test asserts with null.
     */
    private boolean styledSelected(int tab) {
        return ((TabLayout) view(R.id.mTabLayout)).getTabAt(tab).getCustomView().findViewById(R.id.mTitle).getBackground() != null;
    }

    /** A finger put down on the box pager at (x, y), moved by dx, and lifted. */
    private void touch(float x, float y, float dx) {
        // Every event carries the same time, and the finger returns to x before lifting, so the
        // down and up points match; only the travel during the move tells a drag from a tap, and
        // dx 0 makes a plain tap.
        long time = SystemClock.uptimeMillis();
        View pager = view(R.id.mViewPager);
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        // Lets posted UI work run before the caller looks for a started activity.
        run(16);
    }

    @Test
    public void boxesBecomeTabsAndPagesAndASelectedTabSetsTheBox() {
        openHome();
        TabLayout tabs = (TabLayout) view(R.id.mTabLayout);
        // The server's four boxes must give four tabs and four adapter pages alike.
        assertEquals(4, tabs.getTabCount());
        assertEquals(4, ((ViewPager) view(R.id.mViewPager)).getAdapter().getCount());
        assertEquals("萌宠奇盒", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.mTitle)).getText().toString());
        assertTrue(styledSelected(0));
        assertEquals(null, tabs.getTabAt(1).getCustomView().findViewById(R.id.mTitle).getBackground());

        // Selecting the second tab moves the background to it, and the price, buy image and
        // preview target follow that box: its id is "2", where the first box's is "1".
        tabs.getTabAt(1).select();
        run(100);
        assertTrue(styledSelected(1));
        assertEquals(null, tabs.getTabAt(0).getCustomView().findViewById(R.id.mTitle).getBackground());
        assertEquals("59", ((TextView) view(R.id.mPrice)).getText().toString());
        assertNotNull(((android.widget.ImageView) view(R.id.btnBuyTidebox)).getDrawable());
        tap(view(R.id.btnPreview));
        assertEquals("2", nextStarted().getStringExtra("boxId"));
    }

    @Test
    public void aTapOnTheBoxOpensItsPreviewAndADragDoesNot() {
        openHome();
        // The point lies dp_96 above the screen centre, on the shown box. A 30-pixel drag there
        // starts nothing, a still touch opens the first box's preview, and a touch near the
        // top-left corner starts nothing.
        float x = Common.getScreenWidth() / 2f;
        float y = Common.getScreenHeight() / 2f - home.getResources().getDimensionPixelSize(R.dimen.dp_96);
        touch(x, y, 30);
        assertNull(nextStarted());
        touch(x, y, 0);
        Intent intent = nextStarted();
        assertEquals(BoxPreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("boxId"));
        touch(5, 5, 0);
        assertNull(nextStarted());
    }

    /**
     * Tries every way into a box at once: the open button, the preview button and a tap on the
     * box; none may start an activity or show a dialog.
     */
    private void nothingOpensFromTheBox() {
        tap(view(R.id.btnOpenTideBox));
        tap(view(R.id.btnPreview));
        touch(Common.getScreenWidth() / 2f, Common.getScreenHeight() / 2f - home.getResources().getDimensionPixelSize(R.dimen.dp_96), 0);
        assertNull(nextStarted());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutBoxesNothingOpensFromTheBox() {
        openHome();
        // a reload that brought no boxes
        home.showResult("0", "[]", "app/index/get/box/list");
        ((TabLayout) view(R.id.mTabLayout)).getTabAt(1).select();
        // The tabs from the first load are still there, since getTabAt(1) is selected, yet no way
        // into a box may work.
        nothingOpensFromTheBox();

        // before any box has come
        server.close();
        // With the server closed no box list arrives, so only the view is awaited, not the tabs.
        hostHome();
        nothingOpensFromTheBox();
    }

    @Test
    public void theOpenButtonSellsTheCurrentBox() {
        openHome();
        // The open button shows a buy dialog; choosing mLayoutBuy5 in it leads to PayActivity with
        // the order price the server's data gives.
        tap(view(R.id.btnOpenTideBox));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.mLayoutBuy5));
        // The one-element array lets the lambda keep the intent it found, as a captured local must
        // be effectively final.
        Intent[] pay = new Intent[1];
        await(() -> (pay[0] = nextStarted()) != null);
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("159.6", pay[0].getStringExtra("orderPrice"));
    }

    @Test
    public void theCouponIsTakenOnceThenSharingIsAsked() {
        openHome();
        // The first tap takes the coupon and toasts success; a second tap toasts that sharing
        // comes first and opens ShareActivity.
        tap(view(R.id.btn_get_kq));
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(view(R.id.btn_get_kq));
        await(() -> "分享后领取优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ShareActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void linksCountsAndRefresh() {
        signIn();
        openHome();
        await(() -> ((TextView) view(R.id.mNumTideBox)).getText().toString().equals("3"));
        assertEquals("1280", ((TextView) view(R.id.mNumTideCoin)).getText().toString());
        tap(view(R.id.btnLookRule));
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(view(R.id.mLayout_TideBox));
        Intent intent = nextStarted();
        assertEquals(MyWarehouseActivity.class.getName(), intent.getComponent().getClassName());
        // Both counts open the warehouse at one of its tab indexes: 2 for the box count, 0 for the
        // coin count, in the tab order WarehouseTest checks.
        assertEquals(2, intent.getIntExtra("index", -1));
        tap(view(R.id.mLayout_TideCoin));
        assertEquals(0, nextStarted().getIntExtra("index", -1));

        TabLayout tabs = (TabLayout) view(R.id.mTabLayout);
        // The wait ends when tab 0 has a new custom view, showing the refresh rebuilt the tabs; a
        // count still of four shows the old tabs were replaced, not added to.
        View first = tabs.getTabAt(0).getCustomView();
        refresh((SwipeRefreshLayout) view(R.id.mSwipeContainer));
        await(() -> tabs.getTabAt(0).getCustomView() != first);
        assertEquals(4, tabs.getTabCount());
    }
}
