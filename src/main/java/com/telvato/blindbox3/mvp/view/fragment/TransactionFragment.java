/*
 * Shows a pull-to-refresh, paged vertical list of items from "app/trans/get/fragment/page", ten
 * per page, and opens BuyFragmentActivity with the tapped item. initView wires the adapter and
 * listeners and then calls onRefresh, which resets page to 1 and sends the first request. The
 * load-more listener raises page and asks for the next one. Every reply comes back through
 * showResult, which reads page to decide between replacing and appending rows. It keeps load-more
 * on while fewer rows are held than the server's totalCount, so page and mList are the state all
 * these callbacks share.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.adapter.FragmentTransactionAdapter;
import com.telvato.blindbox3.base.BaseFragment;
import com.telvato.blindbox3.mvp.model.FragmentTransactionModel;
import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.activity.BuyFragmentActivity;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBaseView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    /**
     * The same list is handed to the adapter and read by the click listener, so a clicked position
     * indexes straight into it.
     */
    private List<FragmentTransactionModel> mList = new ArrayList<>();
    private FragmentTransactionAdapter mAdapter;
    /**
     * Page last requested, starting at 1; it must be set before each request goes out, since
     * showResult reads it when the reply arrives.
     */
    private int page = 1;

    private String road_id = "";

    public static TransactionFragment newInstance() {
        Bundle bundle = new Bundle();
        TransactionFragment fragment = new TransactionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_transaction;
    }

    @Override
    protected void initView() {
        //添加SwipeRefreshLayout刷新监听器
        mSwipeContainer.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new FragmentTransactionAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The loading layout stays until the first reply; showResult swaps in the no-data layout
        // if that reply leaves the list empty.
        mAdapter.setEmptyView(R.layout.include_refreshing);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row is passed whole under the key "item".
                bundle.putSerializable("item", mList.get(position));
                Common.openActivity(getActivity(), BuyFragmentActivity.class, bundle);
            }
        });

        // Sends the next page: after page 1 is shown this asks for pageNo 2. If the reply fails,
        // showResult steps page back so the same page is asked for next time.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                Map<String, String> map = new HashMap<>();
                map.put("pageNo", page + "");
                map.put("pageSize", "10");

                new HttpsPresenter(TransactionFragment.this, getActivity())
                        .request(map, "app/trans/get/fragment/page", false);
            }
        }, mRecyclerView);
        // The initial load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    //隐藏时
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Status bar styling is reapplied each time this screen becomes visible, here and in
            // onResume.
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

    //刷新监听器
    @Override
    public void onRefresh() {
        // 这里发送请求
        page = 1;
        // page is back at 1 before the request, so showResult clears the old rows instead of
        // appending.
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", page + "");
        map.put("pageSize", "10");
        new HttpsPresenter(this, getActivity()).request(map, "app/trans/get/fragment/page", false);
    }

    @Override
    public void showResult(String code, String msg, String url) {
        // The view fields are nulled when the bindings are released, so a reply that lands later
        // must not touch the spinner.
        if (mSwipeContainer != null) {
            //关闭刷新图标
            mSwipeContainer.setRefreshing(false);
        }

        // A non-zero code stops the refresh spinner and leaves the list as it was.
        if (code.equals("0")) {
            if (url.equals("app/trans/get/fragment/page")) {
                // Page 1 replaces the list; any later page ends the load-more footer and appends.
                if (page == 1) {
                    mList.clear();
                } else {
                    mAdapter.loadMoreComplete();
                }

                if (!Common.empty(msg)) {
                    JSONObject jsonData = JSON.parseObject(msg);
                    // fastjson's getIntValue gives 0 when the key is absent, which makes the check
                    // below turn load-more off.
                    int totalCount = jsonData.getIntValue("totalCount");

                    if (jsonData.containsKey("data") && !Common.empty(jsonData.getString("data"))) {
                        List<FragmentTransactionModel> nList = JSON.parseArray(jsonData.getString("data"), FragmentTransactionModel.class);
                        mList.addAll(nList);
                    }

                    // With totalCount 25 and ten per page, sizes 10 and 20 keep load-more on; at
                    // 25 it is switched off.
                    if (mList.size() < totalCount) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                } else {
                    mAdapter.setEnableLoadMore(false);
                }

                if (mList.size() == 0) {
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
}
