package com.welbelia.access_control.fun.accessControl.view;

import com.welbelia.access_control.fun.accessControl.model.bean.PrizeRecordBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * The paged list of the prizes won by opening doors (PrizeRecordListPresenter).
 */
public interface PrizeRecordListView extends BaseView {

    /** The first page: the list starts again with it. */
    void updateRv4LoadFirst(ArrayList<PrizeRecordBean> prizeRecordBeen);

    /** An earlier page was loaded again. */
    void updateList(long page);

    /** The next page, added at the end. */
    void updateRv4More(long page, ArrayList<PrizeRecordBean> prizeRecordBeen);

    /** No more pages. */
    void updateRv4ReachEnd();

    /** The records were cleared. */
    void clearRecord();
}
