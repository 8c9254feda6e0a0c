/*
 * Connects each view field of a TodayTaskFragment to its view in the layout by resource id, and
 * sends clicks on three of those views to the fragment's single onClick method. bind looks up
 * every required view in the source, casts it to the field's type and stores it on the target.
 * unbind sets the same eleven fields back to null, so the fragment keeps no view references once
 * its view is gone.
 */
package com.example.egobus.egobusdriver.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.egobus.egobusdriver.R;

/**
 * The type parameter lets the binder fill the package-visible fields of TodayTaskFragment or of
 * any subclass of it.
 */
public class TodayTaskFragment$$ViewBinder<T extends TodayTaskFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup. Each pair of findRequiredView and castView
        // calls passes a text that names the field, so a missing or wrongly typed view can be
        // reported against that field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_task_num, "field 'tvTaskNum'");
        target.tvTaskNum = finder.castView(view, R.id.tv_task_num, "field 'tvTaskNum'");
        view = finder.findRequiredView(source, R.id.tv_task_mode, "field 'tvTaskMode'");
        target.tvTaskMode = finder.castView(view, R.id.tv_task_mode, "field 'tvTaskMode'");
        view = finder.findRequiredView(source, R.id.list_service, "field 'listService'");
        target.listService = finder.castView(view, R.id.list_service, "field 'listService'");
        view = finder.findRequiredView(source, R.id.swipe_ordertask, "field 'mSwipeOrdertask'");
        target.mSwipeOrdertask = finder.castView(view, R.id.swipe_ordertask, "field 'mSwipeOrdertask'");
        view = finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
        target.mFlPageError = finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
        // Here the view both fills a field and gets a click listener. The listener is set before
        // the local is reassigned by the next lookup.
        view = finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
        target.mBtnReload = finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
        // The debouncing listener keeps rapid repeated taps from each reaching onClick. Each
        // accepted tap is forwarded with the tapped view, so the fragment can branch on its id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_task_num2, "field 'mTvTaskNum2'");
        target.mTvTaskNum2 = finder.castView(view, R.id.tv_task_num2, "field 'mTvTaskNum2'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
        target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
        // The area row and the button at the next click binding both call the same onClick method,
        // which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.ll_change_area, "field 'mLlChangeArea' and method 'onClick'");
        target.mLlChangeArea = finder.castView(view, R.id.ll_change_area, "field 'mLlChangeArea'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.fl_change_area, "field 'mFlChangeArea'");
        target.mFlChangeArea = finder.castView(view, R.id.fl_change_area, "field 'mFlChangeArea'");
        view = finder.findRequiredView(source, R.id.btn_change_area, "field 'mBtnChangeArea' and method 'onClick'");
        target.mBtnChangeArea = finder.castView(view, R.id.btn_change_area, "field 'mBtnChangeArea'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay on the
        // views themselves.
        target.tvTaskNum = null;
        target.tvTaskMode = null;
        target.listService = null;
        target.mSwipeOrdertask = null;
        target.mFlPageError = null;
        target.mBtnReload = null;
        target.mTvTaskNum2 = null;
        target.mTvArea = null;
        target.mLlChangeArea = null;
        target.mFlChangeArea = null;
        target.mBtnChangeArea = null;
    }
}
