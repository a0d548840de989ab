/*
 * Shows the aircon conditions as HTML in a web view and lets the user go on to the next editor
 * step. When the view is created, the code binds the views, sets the toolbar and ViewAnimator
 * child 1, and registers a listener on the SettingInfoDetailPresenter. Only then does it ask the
 * presenter for the current user's setting info. On success the code shows child 0 and loads the
 * bean's OTAirCondition HTML; on failure it shows child 3. Tapping the empty or failure text
 * clears the SettingInfoDataManager cache and requests the data again, and the next button opens
 * OtRequestEditorDetail1Fragment.
 */
package com.welbelia.thailand.cic_asp.fun.otAircon.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.awc.awcconnext.R;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.SettingInfoDataManager;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.model.bean.SettingInfoBean;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.thailand.cic_asp.fun.main.settingInfo.view.inter.SettingInfoDetailView;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestActivity;
import com.welbelia.thailand.cic_asp.fun.otAircon.view.base.OtRequestEditorBaseFragment;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.view.base.OtRequestFragmentBuilder;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 空调须知
 */
public class OtRequestEditorDetail0Fragment extends OtRequestEditorBaseFragment<SettingInfoDetailView, SettingInfoDetailPresenter> implements SettingInfoDetailView {
    /**
     * The tag is the simple class name, and Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = OtRequestEditorDetail0Fragment.class.getSimpleName();

    //    =============================findViews==========================
    // bound by OtRequestEditorDetail0Fragment$$ViewBinder
    CaBaseWebview mCaBaseWebview;
    Button mNextBtn;
    ViewAnimator mViewAnimator;
    TextView mEmptyTv;
    TextView mFailTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ot_request_fragment_editor_condition, container, false);
        // Binding right after inflation makes the fields usable as soon as the view exists, and
        // uiAction binds the same view again later.
        ButterKnife.bind(this,v);
        return v;
    }


//    =============================创建presenter==========================

    @Override
    public SettingInfoDetailPresenter createPresenter() {
        // The presenter takes no user at construction, because the user is passed with the first
        // request in uiAction.
        return new SettingInfoDetailPresenter();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Online Application-OT Aircon Request Main Detail");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Online Application-OT Aircon Request Main Detail");
        MobclickAgent.onPause(getActivity());
    }

    //    =============================基础操作==========================
    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the five bound fields are null, so nothing may touch them until the view is
        // created again.
        ButterKnife.unbind(this);
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // The listener is registered before the request starts, so the result has a receiver. Each
        // callback switches the visible ViewAnimator child.
        presenter.setListener(new SettingInfoDetailPresenter.OnSettingInfoDetailListener() {
            @Override
            public void onGetSettingInfoDetailSucc(SettingInfoBean bean) {
                String detailCondition = bean.getOTAirCondition();
                // Success moves from child 1 to child 0 and loads the OTAirCondition text as HTML
                // content.
                mViewAnimator.setDisplayedChild(0);
                mCaBaseWebview.loadHtmlContent(detailCondition);
            }

            @Override
            public void onGetSettingInfoDetailFail(Throwable e) {
                // Failure shows child 3 and leaves the web view content unchanged.
                mViewAnimator.setDisplayedChild(3);
            }
        });
        try {
            // If getUser_2 throws UserNotLoginException, no request is sent. The base class's
            // showUserNoExistUiAction runs instead, and the animator stays on child 1.
            UserInterface userInterface = getUser_2();
            presenter.updateSettingInfoDetail(userInterface);
        } catch (UserNotLoginException e) {
            showUserNoExistUiAction();
        }
    }

    //    =============================findViews==========================
    private void findViews(View view) {
        ButterKnife.bind(this, view);
    }

    //    =============================init==========================
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initArgs() {
    }

    private void initViews() {
        // The toolbar's application button returns to the OT home through
        // OtRequestActivity.startOtHome.
        getToolBarView().showApplication(true).clickApplilcation(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                OtRequestActivity.startOtHome(getActivity());
            }
        }).setTitle(R.string.OtAircon_title);
        // Child 1 stays visible until a callback replaces it, and the retry handler sets it again
        // before reloading.
        mViewAnimator.setDisplayedChild(1);
        mCaBaseWebview.setZoomable(true);
    }

    private void setOnInteractListener() {
        // retry: drop the cached setting info and reload it
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewAnimator.setDisplayedChild(1);
                // Clears SettingInfoDataManager's cache before asking the presenter again. This
                // retry uses the no-argument updateSettingInfoDetail, whereas the first load
                // passes the user.
                SettingInfoDataManager.destroyCache();
                presenter.updateSettingInfoDetail();
            }
        };
        // The empty and failure texts share one retry handler.
        mEmptyTv.setOnClickListener(onClickListener);
        mFailTv.setOnClickListener(onClickListener);

        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // Opens the next editor step through its Builder, calling clearFragmentStack
                // before display.
                new OtRequestEditorDetail1Fragment.Builder(getActivity()).clearFragmentStack().display();
            }
        });
    }


    @Override
    public void showLoadingSettingInfoDetailUi() {

    }

    @Override
    public void showEmptySettingInfoDetailUi() {

    }

    @Override
    public void showFailSettingInfoDetailUi() {

    }

    @Override
    public void showSettingInfoDetailUi() {

    }

    public static class Builder extends OtRequestFragmentBuilder<OtRequestEditorDetail0Fragment> implements Parcelable {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public OtRequestEditorDetail0Fragment create() {
            OtRequestEditorDetail0Fragment fragment = new OtRequestEditorDetail0Fragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads nothing, and writeToParcel writes nothing, so a Builder restored from a parcel
         * carries no state of its own.
         */
        protected Builder(Parcel in) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
