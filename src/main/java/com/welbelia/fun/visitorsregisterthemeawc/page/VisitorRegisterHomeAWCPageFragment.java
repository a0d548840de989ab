/*
 * Shows the visitor management home page with two tap areas: one opens the register record creator
 * page and the other the record list, both through the container view. Builder creates the
 * fragment and stores the record id in its arguments under "ARG_RegisterRecordId". Setup follows
 * lifecycle order: onAttach calls dataAction, onCreateView binds the two layouts, and
 * onViewCreated calls uiAction, which sets up the title bar and the click listeners on those
 * layouts. After an edited record uploads successfully it opens the detail page; its other view
 * callbacks do nothing.
 */
package com.welbelia.fun.visitorsregisterthemeawc.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorsRegisterThemeAwc.R;
import com.welbelia.fun.visitorsregisterthemeawc.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorsregisterthemeawc.base.VisitorRegisterBaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class VisitorRegisterHomeAWCPageFragment extends VisitorRegisterBaseFragment
        implements RegisterRecordCreatorView {

    public static final String PAGE_TAG = VisitorRegisterHomeAWCPageFragment.class.getSimpleName();

    public static class Builder extends BaseRegisterRecordFragmentBuilder<VisitorRegisterHomeAWCPageFragment>
            implements Parcelable {
        private String mRegisterRecordId;

        public static Builder newAdditionInstance() {
            // Builder(null) resolves to the one-argument Parcel constructor, so the record id
            // stays null and create() stores null in the arguments.
            return new Builder(null);
        }

        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }

        @Override
        public VisitorRegisterHomeAWCPageFragment create() {

            VisitorRegisterHomeAWCPageFragment fragment = new VisitorRegisterHomeAWCPageFragment();

            Bundle arg = new Bundle();
            // Nothing in this fragment reads this argument back, since initArgs is empty.
            arg.putString("ARG_RegisterRecordId", mRegisterRecordId);
            fragment.setArguments(arg);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }






        /**
         * Reads nothing from the parcel, so a builder rebuilt from a parcel has a null record id;
         * writeToParcel likewise writes nothing.
         */
        protected Builder(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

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
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction runs here, before any view exists, and only calls initArgs.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two layouts must be bound here, because setOnInteractListener, called later from
        // onViewCreated, sets click listeners on them.
        View rootView = inflater.inflate(R.layout.visitor_register_home_page_fragment, container, false);
        mVisitorRecordLL = (RelativeLayout) rootView.findViewById(R.id.visitorRecordLL_main_fragment);
        mVisitorSubmitLL = (RelativeLayout) rootView.findViewById(R.id.visitorSubmitLL_main_fragment);
        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Interact logic start
     */
    void dataAction() {
        initArgs();
    }

    // View references
    RelativeLayout mVisitorRecordLL;
    RelativeLayout mVisitorSubmitLL;

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(final View view) {
    }

    private void initArgs() {
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        RegisterRecordTitleBarView titleBar = getToolBarManager();
        titleBar.setTitle("VISITOR MANAGEMENT");
        // Hides the manager, save and share actions, and the next line hides submit, so none of
        // these four shows on the home page.
        titleBar.showManager(false).showSave(false).showShare(false);

        titleBar.showSubmit(false);
    }

    private void setOnInteractListener() {

        mVisitorSubmitLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View clickView) {
                super.showMethodPathInLogCat();
                // subscribe() is called on the observable the container returns, with no handlers
                // for its result or errors.
                getContainerView().showRegisterRecordCreatorPage(getActivity(),VisitorRegisterHomeAWCPageFragment.this ,null).subscribe();
            }
        });

        mVisitorRecordLL.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(final View clickView) {
                super.showMethodPathInLogCat();
                getContainerView().showRegisterRecordListPage(getActivity(), VisitorRegisterHomeAWCPageFragment.this).subscribe();
            }
        });
    } // end setOnInteractListener

    /**
     * Interact logic end
     */

    /**
     * UI show logic start
     */

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg args) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg args,
                                                     ResultBean result) {
        getContainerView().showRegisterRecordDetailPage(getActivity(),VisitorRegisterHomeAWCPageFragment.this ,null,false );
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg args) {


    }

    /**
     * These callbacks are left empty, so parking-space, other-info and estimated-time updates
     * change nothing on this page.
     */
    @Override
    public void showLoadingQueriesRemainingParkingSpacesUi() {

    }

    @Override
    public void showQueriesRemainingParkingSpacesUi(final Integer remainingParkingSpacesCount,
                                                    DateTime estStartParkingTime,
                                                    DateTime estExitParkingTime) {

    }

    @Override
    public void showVistorOtherInfoDetailUi() {

    }

    @Override
    public void showLoadingVistorOtherInfoDetailUi() {

    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {

    }

    /**
     * UI show logic end
     */

    }
