/*
 * Switches one frame between two child pages, a car task page at index 0 and a driver task page at
 * index 1, with two text labels acting as tabs. Both pages are added to the child fragment manager
 * once and toggled by hide and show, so each keeps its state while hidden. A label click recolours
 * both labels and shows the matching page.
 */
package com.example.egobus.egobusdriver.scheduling;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.egobus.egobusdriver.R;

import java.util.ArrayList;
import java.util.List;

public class SchedulingFragment extends Fragment {


    @Bind(R.id.tv_calendar)
    TextView mTvCalendar;
    @Bind(R.id.tv_tasklist)
    TextView mTvTasklist;
    @Bind(R.id.fl_scheduling)
    FrameLayout mFlScheduling;
    /**
     * onClick indexes this list with 0 and 1, so it must hold both pages before any click arrives.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CarTaskFragment mCarTaskFragment;
    private DriverTaskFragment mDriverTaskListFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduling, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        // The two pages outlive this view in the child manager, which also brings them back after a
        // restore, so they are added once.
        if (!getChildFragmentManager().getFragments().isEmpty()) {
            fragments = getChildFragmentManager().getFragments();
            return;
        }
        mCarTaskFragment = new CarTaskFragment();
        mDriverTaskListFragment = new DriverTaskFragment();
        //添加到集合中
        fragments.add(mCarTaskFragment);
        fragments.add(mDriverTaskListFragment);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Both pages are added and hidden and then the first is shown, all in one commit, so the
        // car page is the only one visible at start.
        transaction.add(R.id.fl_scheduling, fragments.get(0))
                .add(R.id.fl_scheduling, fragments.get(1))
                .hide(fragments.get(0)).hide(fragments.get(1))
                .show(fragments.get(0));
        transaction.commit();
    }

    @OnClick({R.id.tv_calendar, R.id.tv_tasklist})
    public void onClick(View view) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Stays 0 for any id other than the two handled, which shows the car page without
        // recolouring.
        int index = 0;
        switch (view.getId()) {
            case R.id.tv_calendar:
                index = 0;
                // The selected label takes the app colour, parsed from a string resource, with
                // white text, while the other gets a white background and black text.
                mTvCalendar.setBackgroundColor(Color.parseColor(getString(R.string.color_egobusdriver)));
                mTvTasklist.setBackgroundColor(Color.parseColor("#ffffff"));

                mTvCalendar.setTextColor(Color.parseColor("#ffffff"));
                mTvTasklist.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tv_tasklist:
                index = 1;
                mTvCalendar.setBackgroundColor(Color.parseColor("#ffffff"));
                mTvTasklist.setBackgroundColor(Color.parseColor(getString(R.string.color_egobusdriver)));

                mTvCalendar.setTextColor(Color.parseColor("#000000"));
                mTvTasklist.setTextColor(Color.parseColor("#ffffff"));
                break;

        }
        // Hiding both pages before showing the chosen one leaves exactly one page visible,
        // whatever was shown before.
        transaction.hide(fragments.get(0)).hide(fragments.get(1))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .show(fragments.get(index));
        transaction.commit();
    }
    @Override
    public void onDestroyView() {
        // Only the view fields are released; the pages stay in the child manager, so the next
        // initView finds them and does not add them again.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
