/*
 * Hosts the three top-level pages in one container and switches among them through
 * FragmentManagerOperator as the bottom RadioGroup's checked id changes. Each page is created per
 * activity, or taken back from the fragment manager after a recreation, and the home page is shown
 * first. Only changeFragment is called here, so how pages are added, hidden or shown is left to
 * that operator.
 */
package com.telvato.blindbox3.mvp.view.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.view.fragment.FragmentManagerOperator;
import com.telvato.blindbox3.mvp.view.fragment.HomeWarehouseFragment;
import com.telvato.blindbox3.mvp.view.fragment.HomepageFragment2;
import com.telvato.blindbox3.mvp.view.fragment.TransactionFragment;

/**
 * The app's start: a page container and a bottom bar of three tabs, 首页, 交易 and 仓库.
 */
public class MainActivity extends AppCompatActivity {
    private FragmentManagerOperator mFragmentManagerOperator;
    private Fragment mHomepageFragment;
    private Fragment mTransactionFragment;
    private Fragment mHomeWarehouseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every page change goes into the mContainer view of this layout.
        mFragmentManagerOperator = new FragmentManagerOperator(getSupportFragmentManager(), R.id.mContainer);
        mHomepageFragment = HomepageFragment2.newInstance();
        mTransactionFragment = TransactionFragment.newInstance();
        mHomeWarehouseFragment = HomeWarehouseFragment.newInstance();
        // A recreated activity gets its pages back from the system: they are shown again, not added twice.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Matched by class, so a restored page takes the place of the instance made above, and
            // the tabs switch to the fragment the manager already holds.
            if (fragment instanceof HomepageFragment2) mHomepageFragment = fragment;
            if (fragment instanceof TransactionFragment) mTransactionFragment = fragment;
            if (fragment instanceof HomeWarehouseFragment) mHomeWarehouseFragment = fragment;
        }
        RadioGroup mTabBar = findViewById(R.id.mTabBar);
        // A checked id other than the three tabs changes nothing.
        mTabBar.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.mTabHome) {
                mFragmentManagerOperator.changeFragment(mHomepageFragment);
            } else if (checkedId == R.id.mTabTransaction) {
                mFragmentManagerOperator.changeFragment(mTransactionFragment);
            } else if (checkedId == R.id.mTabWarehouse) {
                mFragmentManagerOperator.changeFragment(mHomeWarehouseFragment);
            }
        });
        // Shows the home page at every create; the tab bar's checked state is not set here.
        mFragmentManagerOperator.changeFragment(mHomepageFragment);
    }
}
