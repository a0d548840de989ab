/*
 * Third page of the forget-password flow, reached from page two's icon click. Its Builder carries
 * an id into the arguments under "ARG_ForgetPwdId", and the view uses the page1 layout and ids. On
 * view creation the page binds its widgets and sets a "Page3" toolbar title if it is not nested. A
 * click on the icon image asks ForgetPwdActivity to open page four. Moving through the flow
 * happens only in that handler, so the page itself holds no navigation state.
 */
package com.welbelia.fun.forgetpwd.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.forgetpwd.impl.ForgetPwdActivity;
import com.welbelia.fun.forgetpwd.view.base.ForgetPwdBaseFragment;
import com.welbelia.fun.forgetpwd.view.base.ForgetPwdBaseFragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class ForgetPwdPage3Fragment extends ForgetPwdBaseFragment {
    /**
     * Simple class name that Builder.getPageTag returns for every builder of this page.
     */
    public static final String PAGE_TAG = ForgetPwdPage3Fragment.class.getSimpleName();

    /**
     * Bound in findViews; null before onViewCreated and kept after onDestroyView.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mTitleTv;
    ImageView mIconIv;

    /**
     * Called before any view exists, so dataAction must not depend on the view fields.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the page1 layout, which is why findViews below looks up the page1 ids.
        return inflater.inflate(com.welbelia.awc.awcconnext.R.layout.forgetpwd_fragment_page1, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getArguments().getString("ARG_ForgetPwdId");

        uiAction();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is only non-null after onCreateView, so call uiAction from onViewCreated or
        // later.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // Ids must belong to the layout inflated above; a missing one leaves a null field, and
        // mIconIv is dereferenced when the listener is set.
        mViewAnimator = (ViewAnimator) view.findViewById(com.welbelia.awc.awcconnext.R.id.viewAnimator_forgetpwd_fragment_page1);
        mFailTv = (TextView) view.findViewById(com.welbelia.awc.awcconnext.R.id.failTv_forgetpwd_fragment_page1);
        mEmptyTv = (TextView) view.findViewById(com.welbelia.awc.awcconnext.R.id.emptyTv_forgetpwd_fragment_page1);
        mTitleTv = (TextView) view.findViewById(com.welbelia.awc.awcconnext.R.id.titleTv_forgetpwd_fragment_page1);
        mIconIv = (ImageView) view.findViewById(com.welbelia.awc.awcconnext.R.id.iconIv_forgetpwd_fragment_page1);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title changes only for a top-level fragment with a toolbar manager from the base
        // class.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle("Page3 頁面");
        }
    }

    private void setOnInteractListener() {
        // Runs after findViews in initUI; mIconIv would be null otherwise.
        mIconIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // ForgetPwdActivity opens page four, passing an empty string as the id.
                ForgetPwdActivity.startForgetPwdPage4Page(getActivity(), "");
            }
        });
    }

    private void initArgs() {
    }

    /**
     * Stores the id until create(), which builds a new fragment with it each time.
     */
    public static class Builder extends ForgetPwdBaseFragmentBuilder<ForgetPwdPage3Fragment> implements Parcelable {
        private String mForgetPwdId;

        public Builder(Context context, String forgetPwdId) {
            super(context);
            this.mForgetPwdId = forgetPwdId;
        }

        @Override public ForgetPwdPage3Fragment create() {
            ForgetPwdPage3Fragment pageFragment = new ForgetPwdPage3Fragment();

            Bundle args = new Bundle();
            // Key shared with onViewCreated; renaming it on one side loses the value.
            args.putString("ARG_ForgetPwdId", mForgetPwdId);
            pageFragment.setArguments(args);

            return pageFragment;
        }

        @Override public String getPageTag() {
            return PAGE_TAG;
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * Reads the one string that writeToParcel writes, in matching order.
         */
        protected Builder(Parcel in) {
            mForgetPwdId = in.readString();
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mForgetPwdId);
        }

        /**
         * Static CREATOR Parcelable requires to rebuild a Builder from a Parcel.
         */
        public static final Parcelable.Creator <Builder> CREATOR = new Parcelable.Creator <Builder>() {
            @Override public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
