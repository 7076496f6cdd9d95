/*
 * Shows a two-column grid of items, ten per page, with pull-to-refresh and load-more. The type
 * argument picks the endpoint: 1 reads "app/center/get/goods/page" and any other value reads
 * "app/center/get/fragment/page". initView sets up the grid and listeners and then sends page 1
 * itself, and every later request goes out from the refresh or load-more listener through one
 * shared HttpsPresenter. Replies arrive in showResult, which uses page to decide between replacing
 * and appending rows and keeps load-more on while fewer rows are held than totalCount. Only type 1
 * rows open a detail screen when tapped.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.os.Bundle;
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
import com.telvato.blindbox3.adapter.MyWarehouseAdapter;
import com.telvato.blindbox3.base.BaseFragment;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.activity.ProductDetailsActivity;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseFragment extends BaseFragment implements IBaseView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeContainer;

    private int page = 1;
    /**
     * Backs the adapter and is indexed by the click listener; the same list is filled from either
     * endpoint.
     */
    List<TideboxListModel_HomePage> mList = new ArrayList<>();
    private MyWarehouseAdapter mAdapter;

    /**
     * Read from the arguments in initView; 1 selects the goods endpoint and enables item taps, any
     * other value selects the other endpoint.
     */
    private int type = 1;

    /**
     * Made once in initView and reused for every request, so initView must run before any listener
     * fires.
     */
    private HttpsPresenter mHttpsPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_warehouse;
    }

    /**
     * The type is stored in the arguments so initView can read it back.
     */
    public static WarehouseFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        WarehouseFragment fragment = new WarehouseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mHttpsPresenter = new HttpsPresenter(this, getActivity());
        // Needs arguments set by newInstance; a Bundle without the key yields 0, which takes the
        // non-1 branch everywhere.
        type = getArguments().getInt("type");

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridItemDecoration decoration = new GridItemDecoration.Builder(getActivity())
                .setHorizontalSpan(R.dimen.dp_0)
                .setVerticalSpan(R.dimen.dp_14_5)
                .setColorResource(R.color.actionBarColor)
                .setShowLastLine(true)
                .build();
        // Skipped when a decoration is already present, so running initView again on the same
        // RecyclerView does not double the spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(decoration);
        }

        mAdapter = new MyWarehouseAdapter(mList, type);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setEmptyView(R.layout.include_refreshing);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored for any other type; type 1 passes the row's id as goodsId.
                if (type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", mList.get(position).getId());
                    Common.openActivity(getActivity(), ProductDetailsActivity.class, bundle);
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Steps to the next page before asking; showResult steps back if that reply fails.
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("pageNo", page + "");
                map.put("pageSize", "10");

                if (type == 1) {
                    mHttpsPresenter.request(map, "app/center/get/goods/page", false);
                } else {
                    mHttpsPresenter.request(map, "app/center/get/fragment/page", false);
                }
            }
        }, mRecyclerView);

        // Same request as the initial load, with page reset to 1 so the reply replaces the list.
        mSwipeContainer.setOnRefreshListener(() -> {
            // 这里发送请求
            page = 1;
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", page + "");
            map.put("pageSize", "10");

            if (type == 1) {
                mHttpsPresenter.request(map, "app/center/get/goods/page", false);
            } else {
                mHttpsPresenter.request(map, "app/center/get/fragment/page", false);
            }
        });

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
                // Refresh is enabled only while the first visible child's top is at or below the
                // list's top edge. Once scrolled so that top is -40, refresh is disabled and a
                // downward drag scrolls the list instead. With no children firstTop stays 0 and
                // refresh stays on.
                mSwipeContainer.setEnabled(firstTop >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // A view made again after paging starts again from page 1 with no rows, as on first
        // creation, so showResult treats this result as a fresh list.
        page = 1;
        mList.clear();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", "10");

        // The endpoint choice matches the one in the refresh and load-more listeners.
        if (type == 1) {
            mHttpsPresenter.request(map, "app/center/get/goods/page", false);
        } else {
            mHttpsPresenter.request(map, "app/center/get/fragment/page", false);
        }
    }

    @Override
    public void showResult(String code, String msg, String url) {
        // This field is null after the bindings are cleared, so a late reply skips the spinner.
        if (mSwipeContainer != null) {
            //关闭刷新图标
            mSwipeContainer.setRefreshing(false);
        }

        if (code.equals("0")) {
            // Both endpoints are parsed into the same model class, whichever type this screen
            // holds.
            if (url.equals("app/center/get/goods/page") || url.equals("app/center/get/fragment/page")) {
                if (page == 1) {
                    mList.clear();
                } else {
                    mAdapter.loadMoreComplete();
                }

                if (!Common.empty(msg)) {
                    JSONObject jsonData = JSON.parseObject(msg);
                    // getIntValue yields 0 for a missing key, turning load-more off below; with
                    // totalCount 25, sizes 10 and 20 keep it on and 25 switches it off.
                    int totalCount = jsonData.getIntValue("totalCount");

                    if (jsonData.containsKey("data") && !Common.empty(jsonData.getString("data"))) {
                        List<TideboxListModel_HomePage> nList = JSON.parseArray(jsonData.getString("data"), TideboxListModel_HomePage.class);
                        mList.addAll(nList);
                    }

                    if (mList.size() < totalCount) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    mAdapter.setEnableLoadMore(false);
                }

                // Header views are dropped once rows exist; an empty result replaces the loading
                // layout with the no-data one.
                if (mList.size() > 0) {
                    mAdapter.removeAllHeaderView();
                } else {
                    mAdapter.setEmptyView(R.layout.not_has_data);
                }

                mAdapter.notifyDataSetChanged();
            }
        } else if (page > 1) {
            // A next page that failed is asked for again, not skipped.
            page--;
            mAdapter.loadMoreFail();
        }
    }

    //隐藏时
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Status bar styling is reapplied whenever the screen is shown again, as in onResume.
        if (!hidden) {
            isTransparentStatusAndTextColor(true);
        }
    }

    //显示时
    @Override
    public void onResume() {
        super.onResume();

        if (!isHidden()) {
            isTransparentStatusAndTextColor(true);
        }
    }
}
