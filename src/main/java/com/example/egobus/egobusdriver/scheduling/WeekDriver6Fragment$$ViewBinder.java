/*
 * Binds WeekDriver6Fragment to its inflated layout. bind finds each required view by id, casts it
 * into the matching fragment field, and gives the reload button a debounced click listener that
 * calls the fragment's onClick. unbind clears those fields again.
 */
package com.example.egobus.egobusdriver.scheduling;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

public class WeekDriver6Fragment$$ViewBinder<T extends WeekDriver6Fragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is missing from
        // the layout, so all four views must be present.
        view = finder.findRequiredView(source, R.id.lv_week, "field 'mLvWeek'");
        target.mLvWeek = finder.castView(view, R.id.lv_week, "field 'mLvWeek'");
        view = finder.findRequiredView(source, R.id.swipe_week, "field 'mSwipeWeek'");
        target.mSwipeWeek = finder.castView(view, R.id.swipe_week, "field 'mSwipeWeek'");
        view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
        target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
        view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
        target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
        // DebouncingOnClickListener ignores repeat taps that arrive before its posted re-enable
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listener stays on the button view.
        target.mLvWeek = null;
        target.mSwipeWeek = null;
        target.mFlPageError = null;
        target.mBtnReload = null;
    }
}
