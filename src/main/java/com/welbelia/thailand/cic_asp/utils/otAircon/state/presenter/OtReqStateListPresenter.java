/*
 * Loads the request state tabs for the role given at construction and holds them for a tab adapter
 * that reads the count and beans by position.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.presenter;

import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.bean.OtReqStateHelper;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole.OtRole;
import com.welbelia.thailand.cic_asp.utils.otAircon.state.view.inter.OtReqStateListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.List;

/**
 * The state tabs of the OT aircon request list, chosen by the user's role.
 */
public class OtReqStateListPresenter extends BasePresenter<OtReqStateListView> {
    private OtRole mOtRole;
    /**
     * Stays null until the first load.
     */
    private List<OtReqStateBean> mOtReqStateBeanList;

    public OtReqStateListPresenter(OtRole otRole) {
        mOtRole = otRole;
    }

    /**
     * Nothing happens, and nothing is stored, while no view is attached.
     */
    public void updateOtReqStateList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state is shown only before the first successful load; later refreshes swap
        // the list without it.
        if (mOtReqStateBeanList == null) {
            getView().showLoadingOtReqStateListUi();
        }
        List<OtReqStateBean> list = OtReqStateHelper.getOtReqStateList(mOtRole);
        // An empty result returns before assignment, so the earlier list (or null) is kept.
        if (list.isEmpty()) {
            getView().showEmptyOtReqStateListUi();
            return;
        }
        mOtReqStateBeanList = list;
        getView().showOtReqStateListUi();
    }

    /**
     * Gives 0 before the first load, so an adapter can query it at any time.
     */
    public int getOtReqStateListSize() {
        return mOtReqStateBeanList == null ? 0 : mOtReqStateBeanList.size();
    }

    /**
     * Needs a prior non-empty load, since the list is null until then, and a position from 0 to
     * size minus 1.
     */
    public OtReqStateBean getOtReqStateBean8Position(int position) {
        return mOtReqStateBeanList.get(position);
    }

    /**
     * Shares the preconditions of getOtReqStateBean8Position and also needs an attached view, as
     * getView is used without a check.
     */
    public void selectOtReqState(int position) {
        getView().showSelectedOtReqStateUiAction(getOtReqStateBean8Position(position));
    }
}
