/*
 * Feeds a ViewPager of boxes. setData replaces the held entries and tells the pager to refresh.
 * getItem builds a HomeBoxFragment for the box at a position, and the page count and tab titles
 * come from the same list.
 */
package com.telvato.blindbox3.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.view.fragment.HomeBoxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One HomeBoxFragment page per box, titled with the box's name.
 */
public class TideboxFragmentAdapter extends FragmentPagerAdapter {
    private final List<TideboxListModel_HomePage> list = new ArrayList<>();

    public TideboxFragmentAdapter(FragmentManager fm) {
        // With this behavior only the visible page reaches the resumed state; its neighbours stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Copies the entries into the adapter's own list, so later adds or removals on data don't
     * reach the pager.
     */
    public void setData(List<TideboxListModel_HomePage> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager calls this only for a position it holds no fragment for, and the box is handed
        // over when the fragment is made.
        return HomeBoxFragment.getInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getName();
    }
}
