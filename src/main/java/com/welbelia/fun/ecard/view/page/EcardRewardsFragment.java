/*
 * Shows a daily check-in rewards screen. It has a three-column grid with one cell per required
 * sign-in day, and a headline saying whether the reward has been earned. The Builder carries a
 * MemberSigninBean, serializes it into the fragment's arguments, and can itself be parceled.
 * onViewCreated reads the bean back, attaches the sign-in presenter, binds the views and fills the
 * grid; the presenter's success callback can later swap the bean and refresh both headline and
 * grid. Both buttons finish the host activity, and the screen is kept on from onResume until
 * onDestroyView.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.MemberSigninBean;
import com.welbelia.fun.asp.other.presenter.GetMemberSigninPresenter;
import com.welbelia.fun.asp.other.view.inter.GetMemberSigninView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.utils.resource.Toast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class EcardRewardsFragment extends ECardBaseFragment implements
        GetMemberSigninView {

    public static final String PAGE_TAG = EcardRewardsFragment.class
            .getSimpleName();

    /**
     * Builds the fragment from a sign-in bean; being Parcelable, the builder can be passed in an
     * Intent or Bundle.
     */
    public static class Builder extends
            ECardBaseFragmentBuilder<EcardRewardsFragment> implements
            android.os.Parcelable {

        /**
         * initViews and onBindViewHolder read this bean without a null check, so it must be
         * non-null when the fragment's view is created.
         */
        MemberSigninBean resultBean;

        public Builder(Context context, MemberSigninBean resultBean) {
            super(context);
            this.resultBean = resultBean;
        }

        @Override
        public EcardRewardsFragment create() {
            EcardRewardsFragment fragment = new EcardRewardsFragment();
            Bundle args = new Bundle();
            // The "Bean" key must match the key read back in onViewCreated.
            args.putSerializable("Bean", resultBean);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Only the bean is written; the Parcel constructor below reads it back in the same order,
         * and the Context is not carried across.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(resultBean);
        }

        protected Builder(Parcel in) {
            resultBean = (MemberSigninBean) in
                    .readSerializable();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    private View iv_return;
    private View tv_ok;
    private RecyclerView rv_view;
    private TextView tv_name;
    private MemberSigninBean resultBean;
    private EcardRewardsAdapter adapter;
    private List<Integer> list = new ArrayList<>();
    private GetMemberSigninPresenter signinPresenter;
    private Subscription mSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before onCreateView, so nothing reached from here may touch views.
        dataAction();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_rewards_fragment, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the arguments rather than from the builder, so a fragment the framework
        // recreates from its saved arguments gets the same bean.
        resultBean = (MemberSigninBean) getArguments().getSerializable("Bean");
        signinPresenter = new GetMemberSigninPresenter();
        // Attaching this fragment routes the presenter's success and failure callbacks to the show
        // methods below.
        signinPresenter.attachView(this);
        // getView() is non-null here because onCreateView returned the inflated layout.
        uiAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Menu visibility can change before the view exists, hence the guard; when the fragment is
        // not menu-visible, its whole view is hidden.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the keep-screen-on flag that onResume adds to the activity window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        iv_return = view.findViewById(R.id.iv_return);
        tv_ok = view.findViewById(R.id.tv_ok);
        rv_view = (RecyclerView) view.findViewById(R.id.rv_view);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initViews() {
        // Hides the shared toolbar, but only when a toolbar manager is present.
        if (getToolBarManager() != null) {
            getToolBarManager().dismissToolBarView();
        }
        list.add(R.drawable.pop_up_tab1);
        list.add(R.drawable.pop_up_tab2);
        list.add(R.drawable.pop_up_tab3);
        list.add(R.drawable.pop_up_tab4);
        list.add(R.drawable.pop_up_tab5);
        adapter = new EcardRewardsAdapter();
        // Three cells per row; for a seven-day goal, the rows hold 3, 3 and 1 cells.
        rv_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_view.setAdapter(adapter);
        // A total below the goal means the reward is not yet earned, so the headline invites the
        // user. Example: total 3, goal 7 gives "...for 7 consecutive days...". Otherwise giftType
        // 1 reports the points from getCodeNum, and any other type reports a gift coupon.
        if (resultBean.getSignInTotalDay() < resultBean.getSignInDayNum()) {
            if (resultBean.getGiftType() == 1) {
                tv_name.setText("Visit our application for " + resultBean.getSignInDayNum() + " consecutive days to earn points!");
            } else {
                tv_name.setText("Visit our application for " + resultBean.getSignInDayNum() + " consecutive days to win a surprise gift!");
            }
        } else {
            if (resultBean.getGiftType() == 1) {
                tv_name.setText("YOU EARN " + resultBean.getCodeNum() + " POINTS");
            } else {
                tv_name.setText("YOU EARN FREE GIFT COUPON");
            }
        }

    }

    /**
     * Holds the four views of one day cell; iv and tv share the cell, and only one of them is
     * shown at a time.
     */
    static class EcardRewardsVh extends RecyclerView.ViewHolder {
        private ImageView iv;
        private ImageView ivBg;
        private TextView tv;
        private TextView tv_day;

        public EcardRewardsVh(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            ivBg = (ImageView) itemView.findViewById(R.id.iv_bg);
            tv = (TextView) itemView.findViewById(R.id.tv_text);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
        }

        private static EcardRewardsVh newHolder(LayoutInflater inflater,
                                                ViewGroup parent) {
            return new EcardRewardsVh(inflater.inflate(
                    R.layout.ecard_rewards_item, parent, false));
        }
    }

    /**
     * Non-static so it can read the fragment's current resultBean and activity.
     */
    public class EcardRewardsAdapter extends
            RecyclerView.Adapter<EcardRewardsVh> {

        @Override
        public EcardRewardsVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return EcardRewardsVh
                    .newHolder(LayoutInflater.from(getActivity()), parent);
        }

        @Override
        public void onBindViewHolder(EcardRewardsVh holder, int position) {
            // Positions before the sign-in total are days already done. Example with total 3 and
            // goal 7: cells 0–2 get the "on" background and check image, cell 6 (goal − 1) gets
            // the "off" background and gift image, and cells 3–5 show the numbers 4, 5 and 6. Once
            // the total reaches 7, cell 6 switches to the "on" background with pop_up_tab2.
            if (position < resultBean.getSignInTotalDay()) {
                if (resultBean.getSignInDayNum() - 1 == position) {
                    holder.ivBg.setImageResource(R.drawable.daily_checkin_on_bg);
                    holder.iv.setImageResource(R.drawable.pop_up_tab2);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tv.setVisibility(View.GONE);
                } else {
                    holder.ivBg.setImageResource(R.drawable.daily_checkin_on_bg);
                    holder.iv.setImageResource(R.drawable.daily_checkin_on);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tv.setVisibility(View.GONE);
                }
            } else {
                if (resultBean.getSignInDayNum() - 1 == position) {
                    holder.ivBg.setImageResource(R.drawable.daily_checkin_off_bg);
                    holder.iv.setImageResource(R.drawable.daily_checkin_gift);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tv.setVisibility(View.GONE);
                } else {
                    holder.ivBg.setImageResource(R.drawable.daily_checkin_off_bg);
                    holder.iv.setVisibility(View.GONE);
                    holder.tv.setVisibility(View.VISIBLE);
                    holder.tv.setText((position + 1) + "");
                }
            }
            // Day labels are 1-based: position 0 is "Day 1".
            holder.tv_day.setText("Day " + (position + 1));
        }

        @Override
        public int getItemCount() {
            if (resultBean != null) {
                // One cell per day in the goal; zero cells until a bean is present.
                return resultBean.getSignInDayNum();
            }
            return 0;
        }
    }


    private void initArgs() {
    }


    @Override
    public void showGetMemberSigninSuccUi(MemberSigninBean resultBean) {
        // Replaces the bean used by the adapter. The headline here is always the not-yet-earned
        // invite, whatever the totals are; the grid is then rebound from the new bean.
        this.resultBean = resultBean;
        if (resultBean.getGiftType() == 1) {
            tv_name.setText("Visit our application for " + resultBean.getSignInDayNum() + " consecutive days to earn points!");
        } else {
            tv_name.setText("Visit our application for " + resultBean.getSignInDayNum() + " consecutive days to win a surprise gift!");
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showSigninFailUi() {
        // Reports a failed check-in with a short toast on the host activity.
        Toast.Short(getActivity(), "Check in failed");
    }

    @Override
    public void showGetPagedPromotionsFailUi() {

    }
}
