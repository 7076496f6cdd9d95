/*
 * Tests the warehouse tab: the bean count, a three-page ViewPager of goods, fragments and boxes,
 * and each page's list with its buttons, paging, errors and refresh. page switches the pager and
 * waits for a page whose rows show a quantity label; pageFragment finds that page by the tag
 * FragmentPagerAdapter gives it. answer builds server-shaped JSON that tests pass to a page's
 * showResult to set its list and paging state.
 */
package com.telvato.blindbox3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.view.activity.FragmentGiveActivity;
import com.telvato.blindbox3.mvp.view.activity.ProductDetailsActivity;
import com.telvato.blindbox3.mvp.view.activity.SellFragmentActivity;
import com.telvato.blindbox3.mvp.view.fragment.HomeWarehouseFragment;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

public class WarehouseTest extends AppTest {
    private HomeWarehouseFragment warehouse;

    private void openWarehouse() {
        warehouse = openTab(R.id.mTabWarehouse, HomeWarehouseFragment.class);
    }

    private View view(int id) {
        return warehouse.getView().findViewById(id);
    }

    /** The list of page index, once it holds rows. */
    private RecyclerView page(int index) {
        ((ViewPager) view(R.id.mViewPager)).setCurrentItem(index, false);
        // The array carries the found fragment out of the lambda; the wait ends only when the page
        // exists, has a view and its text holds the label 数量, so rows are bound.
        Fragment[] page = new Fragment[1];
        await(() -> (page[0] = pageFragment(index)) != null
                && page[0].getView() != null && texts(page[0].getView()).contains("数量"));
        return page[0].getView().findViewById(R.id.mRecyclerView);
    }

    private Fragment pageFragment(int index) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus pager id, a colon and the
        // item id, which is the position unless getItemId is overridden; null until the page is
        // made.
        return warehouse.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + index);
    }

    /** Rows of count items named name, a page of total, as the server answers it. */
    private static String answer(int total, int count, String name) {
        // Every item has id "9" and count "1". For example, answer(3, 2, name) gives totalCount 3
        // with two items, so one more is still to come.
        String item = "{\"id\":\"9\",\"name\":\"" + name + "\",\"count\":\"1\"}";
        return "{\"totalCount\":" + total + ",\"data\":[" + String.join(",", Collections.nCopies(count, item)) + "]}";
    }

    @Test
    public void theBeanCountAndTheThreeTabsShow() {
        openWarehouse();
        await(() -> ((TextView) view(R.id.mMyTideCoin)).getText().toString().equals("我的奇豆：1280"));
        TabLayout tabs = (TabLayout) view(R.id.mTabLayout);
        assertEquals("商品", tabs.getTabAt(0).getText());
        assertEquals("转赠", tabs.getTabAt(1).getText());
        assertEquals("奇盒", tabs.getTabAt(2).getText());
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // The strip is padded so its end tabs can sit at the centre: start padding is half the
        // layout's width less half the first tab's width, e.g. 1080 and 200 give 440; the end
        // padding uses the third tab the same way.
        assertEquals(tabs.getWidth() / 2 - strip.getChildAt(0).getWidth() / 2, strip.getPaddingStart());
        assertEquals(tabs.getWidth() / 2 - strip.getChildAt(2).getWidth() / 2, strip.getPaddingEnd());
    }

    @Test
    public void goodsShowInTwoColumnsAndTheirButtonsOpenTheirScreens() {
        openWarehouse();
        RecyclerView goods = page(0);
        // Two columns: the first two rows share a top edge. A goods row shows name, quantity and
        // three buttons.
        assertEquals(2, ((GridLayoutManager) goods.getLayoutManager()).getSpanCount());
        assertEquals(row(goods, 0).getTop(), row(goods, 1).getTop());
        assertEquals("蓝莓兔\n数量：1\n回收\n提取\n赠送\n", texts(row(goods, 0)));

        // Extract opens product details with extractGoods set; the sell button opens
        // SellFragmentActivity with type 1 and the row's model; a plain row tap opens details
        // without the extractGoods extra.
        tap(row(goods, 0).findViewById(R.id.btnExtract));
        Intent intent = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("104", intent.getStringExtra("goodsId"));
        assertTrue(intent.getBooleanExtra("extractGoods", false));

        tap(row(goods, 1).findViewById(R.id.btnSell));
        intent = nextStarted();
        assertEquals(SellFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals("108", ((TideboxListModel_HomePage) intent.getSerializableExtra("item")).getId());

        tap(row(goods, 1));
        intent = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("extractGoods"));
        assertEquals("108", intent.getStringExtra("goodsId"));
    }

    @Test
    public void fragmentsCanBeGivenAndARowTapDoesNothing() {
        openWarehouse();
        RecyclerView fragments = page(1);
        // The fragments page reuses button ids under other labels: btnExtract opens
        // FragmentGiveActivity with the fragment's id, and btn_giving is in the text but
        // invisible.
        assertEquals(3, fragments.getAdapter().getItemCount());
        assertEquals("红豆熊碎片\n数量：3\n出售\n赠送\n赠送\n", texts(row(fragments, 0)));
        assertEquals(View.INVISIBLE, row(fragments, 0).findViewById(R.id.btn_giving).getVisibility());

        tap(row(fragments, 0).findViewById(R.id.btnExtract));
        Intent intent = nextStarted();
        assertEquals(FragmentGiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("f1", intent.getStringExtra("fragmentId"));
        tap(row(fragments, 0));
        assertNull(nextStarted());
    }

    private String openFirstBox(RecyclerView boxes) {
        // The row's open button shows a dialog whose own btnOpen first draws a prize, turning the
        // title into 恭喜获得： and the goods name, and a second tap closes it; substring(5) drops that
        // five-character prefix.
        tap(row(boxes, 0).findViewById(R.id.btnOpen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.mTitle);
        tap(dialog.findViewById(R.id.btnOpen));
        await(() -> title.getText().toString().startsWith("恭喜获得："));
        tap(dialog.findViewById(R.id.btnOpen));
        assertFalse(dialog.isShowing());
        return title.getText().toString().substring(5);
    }

    @Test
    public void openingABoxShowsTheGoodsAndTheListReloads() {
        openWarehouse();
        RecyclerView boxes = page(2);
        // The boxes start at two of the first and one of the second; each opening reloads the list
        // with one fewer, a kind with none left drops out, and after three the empty view is the
        // only row.
        assertEquals("萌宠奇盒\n数量：2\n开\n森林奇盒\n数量：1\n开\n", texts(boxes));

        String goods = openFirstBox(boxes);
        await(() -> texts(boxes).equals("萌宠奇盒\n数量：1\n开\n森林奇盒\n数量：1\n开\n"));
        openFirstBox(boxes);
        await(() -> texts(boxes).equals("森林奇盒\n数量：1\n开\n"));
        openFirstBox(boxes);
        await(() -> texts(boxes).equals("暂无数据\n"));

        // the three goods drawn join the three the user had
        List<?> owned = ((BaseQuickAdapter<?, ?>) page(0).getAdapter()).getData();
        // Summing counts holds whether a drawn goods raises a row's count or adds a row; the drawn
        // name must be among them.
        await(() -> owned.stream().mapToInt(item -> Integer.parseInt(((TideboxListModel_HomePage) item).getCount())).sum() == 6);
        assertTrue(owned.stream().anyMatch(item -> ((TideboxListModel_HomePage) item).getName().equals(goods)));
    }

    /** Goods shown again after paging on start again from the first page. */
    @Test
    public void aGoodsPageMadeAgainReloadsFromTheFirstPage() {
        openWarehouse();
        RecyclerView goods = page(0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) goods.getParent();
        // a first page of two of three goods; the end of the list asks for the second page
        ((IBaseView) pageFragment(0)).showResult("0", answer(3, 2, "旧物"), "app/center/get/goods/page");
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        // Two requests: the first load, and the second page asked for when the injected list's end
        // was bound, as three exceed the two shown.
        assertEquals(2, server.hits("app/center/get/goods/page"));

        // Going to the boxes page and back makes the goods page again; it must then show the
        // server's first page, not the injected rows.
        page(2);
        RecyclerView again = page(0);
        await(() -> texts(again).equals("蓝莓兔\n数量：1\n回收\n提取\n赠送\n橘子狗\n数量：2\n回收\n提取\n赠送\n"));
    }

    @Test
    public void aNextPageOfBoxesThatFailedIsAskedForAgain() {
        openWarehouse();
        RecyclerView boxes = page(2);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) boxes.getParent();
        ((IBaseView) pageFragment(2)).showResult("0", answer(12, 10, "萌宠奇盒"), "app/center/get/box/page");
        server.failNext("app/center/get/box/page");
        swipe.setRefreshing(true);
        row(boxes, 9);
        await(() -> !swipe.isRefreshing());
        assertEquals(2, server.hits("app/center/get/box/page"));
        boxes.scrollBy(0, -5000);
        row(boxes, 9);
        await(() -> server.hits("app/center/get/box/page") == 3);
    }

    @Test
    public void anErrorKeepsTheListAndStopsTheSpinner() {
        openWarehouse();
        RecyclerView goods = page(0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) goods.getParent();
        // The refresh is the second request and fails; the two goods from the first load stay.
        server.failNext("app/center/get/goods/page");
        refresh(swipe);
        assertEquals(2, server.hits("app/center/get/goods/page"));
        assertEquals(2, goods.getAdapter().getItemCount());
    }
}
