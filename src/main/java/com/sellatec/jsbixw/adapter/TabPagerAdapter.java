/*
 * Supplies a fixed list of fragments to a view pager, with optional tab titles. The list and
 * titles are stored as given, and the pager reads the count, the pages and the titles through the
 * overrides.
 */
package com.sellatec.jsbixw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sellatec.jsbixw.base.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Never null after construction, because a null argument is replaced with an empty list.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Null when the two-argument constructor is used.
     */
    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        // Replacing null with an empty list makes getCount return 0 instead of throwing.
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when their count matches the fragments. For example, 3 fragments
        // with 2 titles fall back to the default, which is null.
        if (titles != null && titles.size() == fragments.size()) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
}
