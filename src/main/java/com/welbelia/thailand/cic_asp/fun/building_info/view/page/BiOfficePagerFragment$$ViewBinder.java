package com.welbelia.thailand.cic_asp.fun.building_info.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.awc.awcconnext.R;

/**
 * Binds the pager and the two tab labels; each id must exist in bi_office_pager_fragment.
 */
public class BiOfficePagerFragment$$ViewBinder<T extends BiOfficePagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bi_view_pager, "field 'mRcViewPager'");
    target.mRcViewPager = finder.castView(view, R.id.bi_view_pager, "field 'mRcViewPager'");
    view = finder.findRequiredView(source, R.id.bi_office_pager_tab_tv1, "field 'mTab1'");
    target.mTab1 = finder.castView(view, R.id.bi_office_pager_tab_tv1, "field 'mTab1'");
    view = finder.findRequiredView(source, R.id.bi_office_pager_tab_tv2, "field 'mTab2'");
    target.mTab2 = finder.castView(view, R.id.bi_office_pager_tab_tv2, "field 'mTab2'");
  }

  /**
   * Releases the view references once onDestroyView has unbound the fragment.
   */
  @Override public void unbind(T target) {
    target.mRcViewPager = null;
    target.mTab1 = null;
    target.mTab2 = null;
  }
}
