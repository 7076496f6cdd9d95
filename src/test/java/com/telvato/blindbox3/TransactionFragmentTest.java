/*
 * Exercises the market tab's paged list against the PAGE endpoint of the test server: a failed
 * first load, ten-row pages loaded as the last row is reached, refresh back to page one, the error
 * and empty cases, and a tap that opens an item for buying. showResult hands the fragment an
 * answer directly, as if that endpoint had sent it.
 */
package com.telvato.blindbox3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.mvp.model.FragmentTransactionModel;
import com.telvato.blindbox3.mvp.view.activity.BuyFragmentActivity;
import com.telvato.blindbox3.mvp.view.fragment.TransactionFragment;

import org.junit.Test;

public class TransactionFragmentTest extends AppTest {
    private static final String PAGE = "app/trans/get/fragment/page";
    private TransactionFragment market;
    private RecyclerView list;
    private SwipeRefreshLayout swipe;

    private void openMarket() {
        // Switches MainActivity to the market tab; the list and swipe layout are then looked up
        // once per test.
        market = openTab(R.id.mTabTransaction, TransactionFragment.class);
        list = market.getView().findViewById(R.id.mRecyclerView);
        swipe = market.getView().findViewById(R.id.mSwipeContainer);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private View row(int position) {
        return row(list, position);
    }

    @Test
    public void theFirstTenReplaceTheLoadingView() {
        // The first page request fails, leaving only the loading row; the spinner is set by hand
        // so that its stopping marks the failed answer.
        server.failNext(PAGE);
        openMarket();
        swipe.setRefreshing(true);
        await(() -> !swipe.isRefreshing());
        assertEquals("加载中…\n", texts(list));

        // A pull to refresh asks again and gets ten rows; a row reads name, price and currency.
        refresh(swipe);
        assertEquals(10, rows());
        View first = row(0);
        assertEquals("红豆熊碎片\n10\n奇豆\n", texts(first));
        assertNotNull(((SimpleDraweeView) first.findViewById(R.id.mImage)).getController());
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageUntilAllAreHeld() {
        openMarket();
        await(() -> rows() == 10);
        // Reaching the last row asks for the next page; pages of ten then three end the list at
        // 23.
        row(9);
        await(() -> rows() == 20);
        assertEquals("冰川狼碎片\n49\n奇豆\n", texts(row(13)));
        row(19);
        await(() -> rows() == 23);
        // Only the last row shows the bottom view once every item is held, and reaching it again
        // asks for nothing: three requests in all.
        assertEquals(View.VISIBLE, row(22).findViewById(R.id.mBootomView).getVisibility());
        assertEquals(View.GONE, row(21).findViewById(R.id.mBootomView).getVisibility());
        row(22);
        run(1000);
        assertEquals(3, server.hits(PAGE));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainWhenTheEndShowsAgain() {
        openMarket();
        await(() -> rows() == 10);
        // The next page's request fails; the stopped spinner marks its answer and the ten rows
        // stay.
        server.failNext(PAGE);
        swipe.setRefreshing(true);
        row(9);
        await(() -> !swipe.isRefreshing());
        assertEquals(10, rows());
        // scrolled back up to the top, and down to the end again
        list.scrollBy(0, -5000);
        // Binding the last row again after scrolling away asks for the failed page once more.
        row(9);
        await(() -> rows() == 20);
        assertEquals("冰川狼碎片\n49\n奇豆\n", texts(row(13)));
    }

    @Test
    public void refreshStartsAgainFromTheFirstPage() {
        openMarket();
        await(() -> rows() == 10);
        row(9);
        await(() -> rows() == 20);
        // A refresh after two pages drops the second and shows page one again.
        refresh(swipe);
        assertEquals(10, rows());
        assertEquals("红豆熊碎片\n10\n奇豆\n", texts(row(0)));
    }

    @Test
    public void anErrorKeepsTheListAndNoItemsShowTheNoDataView() {
        openMarket();
        await(() -> rows() == 10);
        // A failed refresh keeps the ten rows; an answer with no items then shows the no-data view
        // as the only row.
        server.failNext(PAGE);
        refresh(swipe);
        assertEquals(10, rows());

        market.showResult("0", "{\"totalCount\":0,\"data\":[]}", PAGE);
        run(16);
        assertEquals("暂无数据\n", texts(list));
    }

    @Test
    public void aTapOpensTheItemForBuying() {
        openMarket();
        await(() -> rows() == 10);
        tap(row(1));
        Intent intent = nextStarted();
        assertEquals(BuyFragmentActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped row's model travels in the intent, so its id is that of the second item, m2.
        assertEquals("m2", ((FragmentTransactionModel) intent.getSerializableExtra("item")).getId());
    }

    /** Without a total the list cannot know of more pages, so it asks for none. */
    @Test
    public void aPageWithoutATotalEndsLoading() {
        openMarket();
        await(() -> rows() == 10);
        // With no totalCount in this answer, reaching its last row asks for nothing, so the first
        // load stays the only request.
        market.showResult("0", "{\"data\":[{\"id\":\"x\",\"name\":\"一件\"}]}", PAGE);
        run(16);
        assertEquals(1, rows());
        row(0);
        run(1000);
        assertEquals(1, server.hits(PAGE));
        assertFalse(swipe.isRefreshing());
        assertTrue(texts(row(0)).startsWith("一件"));
    }
}
