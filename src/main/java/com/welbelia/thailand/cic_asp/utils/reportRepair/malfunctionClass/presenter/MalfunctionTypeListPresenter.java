/*
 * Presenter for a two-level picker: it loads malfunction types for a property source, then tracks
 * which type and which of that type's classes are selected. updateMalfunctionTypeList fetches the
 * list asynchronously, stores it, and drives the view into loading, list, empty or fail states.
 * The selection methods turn a position or a bean into stored positions and push the chosen item
 * to the view. Lookups go through the position getters, which return null instead of throwing when
 * the list is missing or a position is out of range. Both selection positions start at 0 and are
 * not reset when a new list arrives.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.thailand.cic_asp.utils.reportRepair.R;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeDataManager;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.MalfunctionTypeServerInterface;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionClassBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.model.bean.MalfunctionTypeBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionTypeListPresenter extends BasePresenter<MalfunctionTypeListView> {

    /**
     * Null until the first successful load; each later success replaces it with the new list.
     */
    List<MalfunctionTypeBean> mMalfunctionTypeBeanList;

    /**
     * Defaults to 0, so the first type is treated as selected before any explicit choice.
     */
    private int mSelectMalfunctionTypePosition;
    private int mSelectMalfunctionClassPosition;



    public MalfunctionTypeListPresenter(){
    }

    /**
     * Kept so detachView can cancel a request still in flight; each call to
     * updateMalfunctionTypeList replaces the stored reference.
     */
    private Subscription mSubscription;

    /**
     * Returns at once with no view attached. It then resolves the logged-in user, which is needed
     * to build the request, and subscribes to the data model. Results are delivered to the view
     * through the callbacks below.
     */
    public void updateMalfunctionTypeList(String propertySource){
        if (!isViewAttached())
            return;

        //加载中
        if(mMalfunctionTypeBeanList == null)
            getView().showLoadingMalfunctionTypeListUi();

        //登陆信息
        UserInterface user;
        try {
            user = getView().getUser_2();
        }catch (UserNotLoginException e) {
            // Without a logged-in user no request is made; the view gets the no-user action
            // instead.
            getView().showUserNoExistUiAction();
            return;
        }

        //参数
        MalfunctionTypeServerInterface.GetMalfunctionTypeListArg arg = new MalfunctionTypeServerInterface.GetMalfunctionTypeListArg(user);
        arg.setPropertySource(propertySource);


        // The list comes from the static data model shared through MalfunctionTypeDataManager, fed
        // with the user and property source set on the argument.
        mSubscription = MalfunctionTypeDataManager.sMalfunctionTypeDataModel.getBuzObjListObservable(arg).Observable()
                //获取结果
                .subscribe(new Action1<List<MalfunctionTypeBean>>() {     //处理正常结果
                               @Override
                               public void call(List<MalfunctionTypeBean> mMalfunctionTypeBeanList) {
                                   // The view may have been detached while the request ran, so
                                   // each callback checks before touching it.
                                   if (!isViewAttached())
                                       return;

                                   // The callback parameter shadows the field, so the field is set
                                   // through the outer instance reference.
                                   MalfunctionTypeListPresenter.this.mMalfunctionTypeBeanList = mMalfunctionTypeBeanList;

                                   getView().showMalfunctionTypeListUi();

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached())
                                    return;

                                // Common model errors are handled first by the shared utility;
                                // when it reports true, only the fail UI is added here.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailMalfunctionTypeListUi();
                                    return;
                                }
                                // An empty result arrives as NoSuchElementException and is shown
                                // as an empty list, not as a failure.
                                if (throwable instanceof NoSuchElementException) {
                                    //没结果
                                    getView().showEmptyMalfunctionTypeListUi();
                                    return;
                                }

                                //网络请求错误
                                getView().showFailMalfunctionTypeListUi();

                                if (throwable instanceof ErrorCodeException) {
                                    //错误码错误
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                    // When the bad-authority helper handles the status, it returns
                                    // true and no further message is shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                        return;

                                    int errorCode = requestStatus.getStateCode();
                                    String errorInfo = requestStatus.getStateMsg();

                                    switch (errorCode) {
                                        case 2003:
                                            getView().showEmptyMalfunctionTypeListUi();
                                            return;

                                    }

                                    //info 是错误码
                                    showInfo("System Error (" + errorCode + ")");
                                    return;
                                }


                                //未知错误
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();

                            }
                        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending request so its callbacks do not run after the view goes away.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
    /**************
     * 外部接口
     *********/

    /**
     * 返回故障类型列表
     */
    public List<MalfunctionTypeBean> getMalfunctionTypeBeanList(){
        return mMalfunctionTypeBeanList;
    }

    /**
     * 以position 返回故障类型列表对象
     */
    public MalfunctionTypeBean getMalfunctionTypeBean8Position(int position){
        // An unloaded list (null) or an out-of-range position both land in the catch, so callers
        // get null for either case.
        try {
            return mMalfunctionTypeBeanList.get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Selects the first loaded type whose id equals the class bean's type id. Nothing happens for
     * a null bean, an unloaded list or no match.
     */
    public void setSelectMalfunctionType(MalfunctionClassBean malfunctionClassBean) {
        if(malfunctionClassBean == null)
            return;

        if(mMalfunctionTypeBeanList != null)
            for (int i = 0; i<mMalfunctionTypeBeanList.size(); i++) {

                MalfunctionTypeBean malfunctionTypeBean = mMalfunctionTypeBeanList.get(i);
                if (malfunctionClassBean.getMalfunctionTypeId() == malfunctionTypeBean.getMalfunctionTypeId()) {
                    selectMalfunctionType(i);
                    break;
                }
            }
    }

    /**
     * 选择

     */
    public void selectMalfunctionType(int position){
        // Changing to a different type resets the class selection to 0; reselecting the same type
        // keeps it. For example, with type 2 and class 3 selected, choosing type 5 gives class 0,
        // while choosing type 2 again keeps class 3.
        if (position != mSelectMalfunctionTypePosition)
            mSelectMalfunctionClassPosition = 0;
        mSelectMalfunctionTypePosition = position;
        MalfunctionTypeBean malfunctionTypeBean = getSelectedMalfunctionTypeBean();
        // Positions with no loaded type are still stored, but the view is not updated.
        if(malfunctionTypeBean==null)
            return;

        //更新UI
        getView().showSelectedMalfunctionTypeUiAction(mSelectMalfunctionTypePosition,malfunctionTypeBean);
        // The class list is refreshed after the new type is shown, so it reflects the type just
        // selected.
        getView().showMalfunctionTypeClassListUi();
    }


    /**
     * 选择 malfunctionClass

     */
    public void setSelectMalfunctionClass(MalfunctionClassBean malfunctionClassBean){
        // Matches by class id within the currently selected type only, and selects the first
        // match.
        if(malfunctionClassBean == null)
            return;


        List<MalfunctionClassBean> malfunctionClassBeanList = getSelectedMalfunctionClassList();
            if (malfunctionClassBeanList != null) {
                for (int i = 0; i < malfunctionClassBeanList.size(); i++) {
                    MalfunctionClassBean bean = malfunctionClassBeanList.get(i);
                    if (malfunctionClassBean.getMalfunctionClassId() == bean.getMalfunctionClassId()) {
                        selectMalfunctionClass(i);
                        break;
                    }
                }
            } else {
                return;
            }
        }



        /**
         * The position is stored even when it has no bean, but the view is told only when a class
         * exists at that position.
         */
        public void selectMalfunctionClass(int position){
            this.mSelectMalfunctionClassPosition = position;

            //取值
            MalfunctionClassBean bean = getSelectedMalfunctionClassBean();
            if(bean == null)
                return;

            //UI更改
            getView().showSelectedMalfunctionClassUiAction(mSelectMalfunctionClassPosition,bean);
        }







    /**
     * Requires a loaded list; before the first successful load the field is null and this call
     * throws NullPointerException.
     */
    public int getMalfunctionTypeListSize(){
        return mMalfunctionTypeBeanList.size();
    }


    /**
     * 返回选中的类型对象
     */
    private MalfunctionTypeBean getSelectedMalfunctionTypeBean(){
        return getMalfunctionTypeBean8Position(mSelectMalfunctionTypePosition);
    }

    /**
     * 返回选中的类型的class列表
     */
    public ArrayList<MalfunctionClassBean> getSelectedMalfunctionClassList(){
        // Never returns null. A missing type or a null class list yields a new empty list, so
        // callers can take its size or iterate over it directly.
        MalfunctionTypeBean selectMalfunctionTypeBean = getSelectedMalfunctionTypeBean();
        if(selectMalfunctionTypeBean == null)
            return  new ArrayList<>();

        ArrayList<MalfunctionClassBean> malfunctionClassList = selectMalfunctionTypeBean.getMalfunctionClass();
        if(malfunctionClassList == null)
            return new ArrayList<>();

        return malfunctionClassList;
    }

    public int getMalfunctionClassListSize(){
        return getSelectedMalfunctionClassList().size();
    }

    /**
     * 返回选中的class对象
     */
    public MalfunctionClassBean getSelectedMalfunctionClassBean(){
        // Resolves both stored positions against the current list and returns null if either
        // position no longer points at an item.
        return getMalfunctionClassBean8Position(mSelectMalfunctionTypePosition,mSelectMalfunctionClassPosition);
    }

    /**
     * 以 position 返回故障class对象
     */
    private MalfunctionClassBean getMalfunctionClassBean8Position(int typePosition, int classPosition){
        // A null type means either no list is loaded or the type position is past its end.
        MalfunctionTypeBean malfunctionTypeBean = getMalfunctionTypeBean8Position(typePosition);
        if (malfunctionTypeBean == null)
            return null;

        ArrayList<MalfunctionClassBean> malfunctionClassBeanList = malfunctionTypeBean.getMalfunctionClass();

        if (malfunctionClassBeanList == null)
            return null;

        // An out-of-range class position is caught and turned into null, like a missing list.
        try {
            return malfunctionClassBeanList.get(classPosition);
        }catch (Exception e){
            return null;
        }

    }




        public int getSelectMalfunctionTypePosition(){
        return mSelectMalfunctionTypePosition;
    }

    public int getSelectMalfunctionClassPosition(){
        return mSelectMalfunctionClassPosition;
    }

}
