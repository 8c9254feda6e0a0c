/*
 * Builds tab pages from fragment classes. addFragment records a title, a class and an argument
 * bundle at the same index in three parallel lists. getItem creates the fragment from that class
 * and bundle when the pager asks for the page. The constructor attaches the adapter to the
 * ViewPager and links the TabLayout, so pages added later show up as tabs through
 * notifyDataSetChanged.
 */
package com.example.egobus.egobusdriver.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 每调用一次 addFragment 加一页，标签栏跟随 ViewPager
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final List<String> mTitles = new ArrayList<>();
    /**
     * Classes are stored rather than instances, so each fragment is only created when the pager
     * requests its page.
     */
    private final List<Class<? extends Fragment>> mFragments = new ArrayList<>();
    private final List<Bundle> mArgs = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm, TabLayout tabLayout, ViewPager viewPager) {
        super(fm);
        mContext = viewPager.getContext();
        viewPager.setAdapter(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void addFragment(String title, Class<? extends Fragment> fragment, Bundle args) {
        mTitles.add(title);
        mFragments.add(fragment);
        mArgs.add(args);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate creates the fragment by class name and sets the bundle as its
        // arguments; a null bundle leaves the fragment without arguments.
        return Fragment.instantiate(mContext, mFragments.get(position).getName(), mArgs.get(position));
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
