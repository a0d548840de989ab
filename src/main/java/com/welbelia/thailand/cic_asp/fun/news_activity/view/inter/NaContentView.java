/*
 * Marker view for the notice content page; it adds nothing to BaseView.
 */
package com.welbelia.thailand.cic_asp.fun.news_activity.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface NaContentView extends BaseView {
}
