/*
 * Shows a two-column grid of boxes from "app/center/get/box/page", ten per page, with
 * pull-to-refresh and load-more. initView wires the grid and listeners and then calls onRefresh
 * for page 1, while the load-more listener sends later pages through the same HttpsPresenter.
 * showResult reads page to decide between replacing and appending rows and keeps load-more on
 * while fewer rows are held than totalCount. The adapter's open-box callback shows
 * OpenTideBoxDialog for that row, and closing the dialog reloads the list from page 1.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.adapter.MyWarehouseAdapter_TideBox;
import com.telvato.blindbox3.base.BaseFragment;
import com.telvato.blindbox3.dialog.OpenTideBoxDialog;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseTideBoxFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBaseView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    /**
     * Page last requested; it is set before each request, since showResult reads it when the reply
     * comes back.
     */
    private int page = 1;
    /**
     * Backs the adapter and supplies the row handed to the dialog.
     */
    List<TideboxListModel_HomePage> mList = new ArrayList<>();
    private MyWarehouseAdapter_TideBox mAdapter;

    /**
     * Created at the start of initView, before onRefresh or any listener can use it.
     */
    private HttpsPresenter mHttpsPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.include_recyclerview;
    }

    private int curPosition = -1;

    public static WarehouseTideBoxFragment newInstance() {
        Log.d("EasyHttp", "newInstance:MyWarehouseFragment创建 ");
        Bundle bundle = new Bundle();
        WarehouseTideBoxFragment fragment = new WarehouseTideBoxFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mHttpsPresenter = new HttpsPresenter(this, getActivity());

        // This class handles the pull itself in onRefresh.
        mSwipeContainer.setOnRefreshListener(this);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridItemDecoration decoration = new GridItemDecoration.Builder(getActivity())
                .setHorizontalSpan(R.dimen.dp_0)
                .setVerticalSpan(R.dimen.dp_14_5)
                .setColorResource(R.color.actionBarColor)
                .setShowLastLine(true)
                .build();
        // Only added when absent, so a second initView on the same list does not double the
        // spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(decoration);
        }

        mAdapter = new MyWarehouseAdapter_TideBox(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The loading layout shows until the first reply; showResult replaces it with the no-data
        // layout if nothing comes back.
        mAdapter.setEmptyView(R.layout.include_refreshing);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page; a failed reply makes showResult step page back so the
                // same page is tried again.
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("pageNo", page + "");
                map.put("pageSize", "10");

                mHttpsPresenter.request(map, "app/center/get/box/page", false);
            }
        }, mRecyclerView);

        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //表示滑动到顶部了
                int firstTop = 0;
                //屏幕上第一个view
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View firstView = recyclerView.getChildAt(0);
                    //第一个view距离屏幕顶部的距离
                    firstTop = firstView.getTop();
                }
                // Pull-to-refresh is allowed only when the first visible child's top is at or
                // below the top edge, so a top of -40 disables it; with no children firstTop stays
                // 0 and refresh stays on.
                mSwipeContainer.setEnabled(firstTop >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mAdapter.setOnOpenTideBoxClick(new MyWarehouseAdapter_TideBox.OnOpenTideBoxClick() {
            @Override
            public void onOpenTideBoxClick(int position) {
                // Passes the row at the tapped position together with the constant 3.
                OpenTideBoxDialog dialog = new OpenTideBoxDialog(getActivity(), mList.get(position), 3);
                dialog.setOnDismissDialogClick(new OpenTideBoxDialog.OnDismissDialogClick() {
                    @Override
                    public void onDismissDialogClick() {
                        // The list is fetched fresh from page 1 once the dialog closes.
                        onRefresh();
                    }
                });
                dialog.show();
            }
        });

        // The first load goes through the refresh path.
        onRefresh();
    }

    //刷新监听器
    @Override
    public void onRefresh() {
        // 这里发送请求
        page = 1;
        // page is already reset, so showResult clears the old rows rather than appending.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", "10");

        mHttpsPresenter.request(map, "app/center/get/box/page", false);
    }

    @Override
    public void showResult(String code, String msg, String url) {
        // This field is nulled when the bindings are released, and a late reply then skips the
        // spinner.
        if (mSwipeContainer != null) {
            //关闭刷新图标
            mSwipeContainer.setRefreshing(false);
        }

        if (code.equals("0")) {
            // Only the box endpoint is handled. A non-zero code leaves the list untouched.
            if (url.equals("app/center/get/box/page")) {
                // Page 1 replaces rows; later pages end the load-more footer and append.
                if (page == 1) {
                    mList.clear();
                } else {
                    mAdapter.loadMoreComplete();
                }

                if (!Common.empty(msg)) {
                    JSONObject jsonData = JSON.parseObject(msg);
                    // A missing key gives 0 here, which turns load-more off below.
                    int totalCount = jsonData.getIntValue("totalCount");

                    if (jsonData.containsKey("data") && !Common.empty(jsonData.getString("data"))) {
                        List<TideboxListModel_HomePage> nList = JSON.parseArray(jsonData.getString("data"), TideboxListModel_HomePage.class);
                        mList.addAll(nList);
                    }

                    // With totalCount 25 and ten per page, sizes 10 and 20 keep load-more on and
                    // 25 turns it off.
                    if (mList.size() < totalCount) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    mAdapter.setEnableLoadMore(false);
                }

                // Header views go once rows exist; an empty list shows the no-data layout.
                if (mList.size() > 0) {
                    mAdapter.removeAllHeaderView();
                } else {
                    mAdapter.setEmptyView(R.layout.not_has_data);
                }

                // Redraws all rows after the clear or append above.
                mAdapter.notifyDataSetChanged();
            }
        } else if (page > 1) {
            // A next page that failed is asked for again, not skipped.
            page--;
            mAdapter.loadMoreFail();
        }
    }
}
