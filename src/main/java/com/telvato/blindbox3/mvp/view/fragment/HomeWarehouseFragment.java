/*
 * Shows a warehouse screen with three tabbed pages and a count label. initView builds the pager
 * and tabs, then asks the server for counts. The reply comes back through showResult, which fills
 * the label. The bound views must already be in place when initView runs, because it uses the
 * pager and tab layout directly.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.base.BaseFragment;
import com.telvato.blindbox3.base.FragmentPagerAdapter;
import com.telvato.blindbox3.mvp.presenter.HttpsPresenter;
import com.telvato.blindbox3.mvp.view.iface.IBaseView;
import com.telvato.blindbox3.utils.Common;

import java.util.HashMap;
import java.util.Map;

public class HomeWarehouseFragment extends BaseFragment implements IBaseView {

    @BindView(R.id.mMyTideCoin)
    TextView mMyTideCoin;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private FragmentPagerAdapter mPagerAdapter;

    private WarehouseFragment mFragment_All, mFragment_Hu;
    private WarehouseTideBoxFragment mFragment_TideBox;
    private int index = 0;

    public static HomeWarehouseFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeWarehouseFragment fragment = new HomeWarehouseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_warehouse;
    }

    @Override
    protected void initView() {
        // Pages are added in tab order: two WarehouseFragment instances with type values 1 and 2,
        // then the WarehouseTideBoxFragment page. Each string is that page's tab title.
        mPagerAdapter = new FragmentPagerAdapter(this);
        mPagerAdapter.addFragment(WarehouseFragment.newInstance(1), "商品");
        mPagerAdapter.addFragment(WarehouseFragment.newInstance(2), "转赠");
        mPagerAdapter.addFragment(WarehouseTideBoxFragment.newInstance(), "奇盒");
        mViewPager.setAdapter(mPagerAdapter);
        // Tabs are built from the pager's adapter, so the adapter must be set first.
        mTabLayout.setupWithViewPager(mViewPager);

        // The count request sends no parameters. Its path is the key showResult checks to
        // recognise this reply.
        Map<String, Object> parameters = new HashMap<String, Object>();
        HttpsPresenter presenter = new HttpsPresenter(this, getActivity());
        presenter.request(parameters, "app/index/get/count", false);

    }

    @Override
    public void showResult(String code, String msg, String path) {
        // Only a code of "0" on the count path is handled. Any other code or path is ignored
        // without feedback.
        if(code.equals("0")) {
            if(path.equals("app/index/get/count")) {//首页数量
                if(!Common.empty(msg)) {
                    // msg is parsed as a JSON object, and the label changes only when the object
                    // has fbCount. For example, {"fbCount":"12"} sets the text to the prefix
                    // followed by 12.
                    JSONObject object = JSON.parseObject(msg);
                    if(object.containsKey("fbCount")) {
                        mMyTideCoin.setText("我的奇豆：" + object.getString("fbCount"));
                    }
                }
            }
        }
    }
}
