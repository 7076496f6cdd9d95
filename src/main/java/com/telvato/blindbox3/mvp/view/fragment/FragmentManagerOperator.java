/*
 * Switches fragments inside one container view by hiding every fragment the manager holds, then
 * showing or adding the requested one.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentManagerOperator {

    private FragmentManager mFragmentManager;
    private int mContainerId;

    public FragmentManagerOperator(FragmentManager mFragmentManager, int mContainerId) {
        this.mFragmentManager = mFragmentManager;
        this.mContainerId = mContainerId;
    }

    /**
     * Adds without hiding anything, so a fragment that is already visible stays visible alongside
     * the new one.
     */
    public void add(Fragment fragment) {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(mContainerId, fragment);
        mFragmentTransaction.commit();
    }

    public void changeFragment(Fragment fragment) {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        List<Fragment> mFragmentList = mFragmentManager.getFragments();
        // The target itself is hidden too when already present, but the later show in the same
        // transaction wins. Example: with A and B added, changeFragment(B) hides A and B, then
        // shows B.
        for (Fragment f : mFragmentList) {
            mFragmentTransaction.hide(f);
        }
        if (!mFragmentList.contains(fragment)) mFragmentTransaction.add(mContainerId, fragment);
        else mFragmentTransaction.show(fragment);
        mFragmentTransaction.commit();
    }
}
