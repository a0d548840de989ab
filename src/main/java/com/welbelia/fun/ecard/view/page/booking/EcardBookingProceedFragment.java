/*
 * Shows a summary of a booking that arrives as a serializable BookingCreateArg under the argument
 * key "bean". initViews fills the name, coupon, facility, birthday, date and remark views from it.
 * The redeem button sends the same object to BookingCreatePresenter. On success a dialog is shown,
 * and its choice decides which page opens before the activity finishes. The Builder puts the
 * argument in the bundle and also parcels it itself.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.ecard.dialog.ECardBookingCreateDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.ecard.view.page.booking.other.model.OtherServerInterface;
import com.welbelia.fun.ecard.view.page.booking.other.presenter.BookingCreatePresenter;
import com.welbelia.fun.ecard.view.page.booking.other.view.inter.BookingCreateView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Subscription;

/**
 * Booking 主页 下一步
 */
public class EcardBookingProceedFragment extends ECardBaseFragment implements BookingCreateView {

    /**
     * Returned by Builder.getPageTag as this page's tag.
     */
    public static final String PAGE_TAG = EcardBookingProceedFragment.class.getSimpleName();
    TextView tvUserName;
    ImageView iv;
    TextView tvName;
    TextView tv_text;
    TextView tvBirthday;
    TextView tvDate;
    TextView etRemark;
    View ll_remark;
    TextView tvRedeem;
    TextView tvLocationName;
    private BookingCreatePresenter mBookingCreatePresenter;
    /**
     * The booking to show and submit. It is read from the arguments in onViewCreated and passed
     * unchanged to the presenter.
     */
    private OtherServerInterface.BookingCreateArg arg;


    /********************************************************************************
     * 生命周期
     ********************************************************************************/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_booking_proceed_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before uiAction, because initViews and the redeem listener both use arg.
        // The key has to match the one Builder.create uses.
        arg= (OtherServerInterface.BookingCreateArg) getArguments().getSerializable("bean");
        mBookingCreatePresenter=new BookingCreatePresenter();
        // Attaches this fragment so the presenter can report back through showBookingCreateSuccUi
        // or showBookingCreateFailUi.
        mBookingCreatePresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keep-screen-on flag that onResume adds.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mSubscription != null) { // rxJava 相关
            mSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setWindowBrightness(float appBrightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = appBrightness;
        window.setAttributes(lp);
    }


    /********************************************************************************
     * 数据部分
     ********************************************************************************/

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView is non-null here because this runs from onViewCreated.
        findViews(getView());
        initUI();
    }

    private Subscription mSubscription;


    private void findViews(View view) {
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        iv = (ImageView) view.findViewById(R.id.iv);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tvBirthday = (TextView) view.findViewById(R.id.tv_birthday);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        etRemark = (TextView) view.findViewById(R.id.et_remark);
        ll_remark = view.findViewById(R.id.ll_remark);
        tvRedeem = (TextView) view.findViewById(R.id.tv_redeem);
        tvLocationName = (TextView) view.findViewById(R.id.tv_location_name);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void setOnInteractListener() {

        tvRedeem.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each handled click submits the whole booking object held in arg.
                mBookingCreatePresenter.BookingCreate(arg);
            }
        });
    }

    private void initViews() {
        getToolBarManager().setTitle("BOOKING SUMMARY");
        // Surname comes first, then a space, then the name. For example, surname "Tan" and name
        // "Mei" show as "Tan Mei".
        tvUserName.setText(arg.getSurname()+" "+arg.getName());
        tvName.setText(arg.getTypeName());
        new ImageBuilder().display(iv, arg.getCouponImg());
        // The shop name appears twice: here after the prefix "Facility: ", and on its own in
        // tvLocationName.
        tv_text.setText("Facility: "+arg.getShopName());
        tvBirthday.setText(arg.getBirthday());
        tvDate.setText(arg.getDate());
        etRemark.setText(arg.getAdditionalRequest());
        tvLocationName.setText(arg.getShopName());
        // TextUtils.isEmpty is true for both null and "", so in either case the whole remark row
        // is hidden rather than shown blank.
        if (TextUtils.isEmpty(arg.getAdditionalRequest())){
            ll_remark.setVisibility(View.GONE);
        }else {
            ll_remark.setVisibility(View.VISIBLE);
        }

    }

    private void initArgs() {

    }

    @Override
    public void showBookingCreateSuccUi(OtherServerInterface.BookingCreateArg bean) {
        ECardBookingCreateDialog dialog = new ECardBookingCreateDialog(getActivity());
        dialog.OnClickItem(new OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                // Choice 1 steps back with goBackPage(2) and then opens My Bookings. Choice 2 only
                // leaves the e-card module. Any other value leaves the module and then opens the
                // marketplace page. Every branch finishes the activity afterwards.
                switch (position) {
                    case 1:
                        getContainerView().goBackPage(2);
                        getContainerView().goEcardMyBookingsFragment();
                        getActivity().finish();
                        break;
                    case 2:
                        getContainerView().exitECardModule(0);
                        getActivity().finish();
                        break;
                    default:
                        getContainerView().exitECardModule(0);
                        getContainerView().goEcardMarketPlaceFragment(0);
                        getActivity().finish();
                }
            }
        });
        dialog.show();
    }


    @Override
    public void showBookingCreateFailUi() {

    }


    /********************************************************************************
     * Builder 部分
     ********************************************************************************/

    public static class Builder extends ECardBaseFragmentBuilder<EcardBookingProceedFragment>
            implements Parcelable {
        /**
         * The booking that create puts into the fragment's arguments and that writeToParcel
         * carries across parceling.
         */
        OtherServerInterface.BookingCreateArg arg;

        public Builder(Context context,OtherServerInterface.BookingCreateArg arg) {
            super(context);
            this.arg = arg;
        }

        @Override
        public EcardBookingProceedFragment create() {
            final EcardBookingProceedFragment fragment = new EcardBookingProceedFragment();
            final Bundle bundle = new Bundle();
            // Stored under "bean", the key onViewCreated reads.
            bundle.putSerializable("bean", arg);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a Serializable so the Parcel constructor can read it back with
            // readSerializable.
            dest.writeSerializable(this.arg);
        }

        protected Builder(Parcel in) {
            this.arg = (OtherServerInterface.BookingCreateArg) in.readSerializable();
        }

        /**
         * Restores a Builder, together with its booking, from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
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
    }
}
