/*
 * Connects a Week6Fragment to its inflated layout. bind finds four views by ID, stores them in the
 * fragment's package-visible fields and routes reload-button clicks to the fragment's onClick.
 * unbind drops those references. The fragment calls both through ButterKnife in onCreateView and
 * onDestroyView, so the fields hold views only between those two calls.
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

public class Week6Fragment$$ViewBinder<T extends Week6Fragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up and then cast. The quoted text names the field in the exception
        // ButterKnife throws if the ID is absent from the layout or the view has another type, so
        // a bad layout fails here instead of later.
        view = (View) finder.findRequiredView(source, R.id.lv_week, "field 'mLvWeek'");
        target.mLvWeek = (ListView) finder.castView(view, R.id.lv_week, "field 'mLvWeek'");
        view = (View) finder.findRequiredView(source, R.id.swipe_week, "field 'mSwipeWeek'");
        target.mSwipeWeek = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_week, "field 'mSwipeWeek'");
        view = (View) finder.findRequiredView(source, R.id.fl_page_error, "field 'mFlPageError'");
        target.mFlPageError = (FrameLayout) finder.castView(view, R.id.fl_page_error, "field 'mFlPageError'");
        // One lookup of btn_reload serves both the field and the click handler, which is why the
        // description names both.
        view = (View) finder.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onClick'");
        target.mBtnReload = (Button) finder.castView(view, R.id.btn_reload, "field 'mBtnReload'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // starts one load, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLvWeek = null;
        target.mSwipeWeek = null;
        target.mFlPageError = null;
        target.mBtnReload = null;
    }
}
