/*
 * A fragment that shows one coupon type for booking and lets the user pick how many to book,
 * between 1 and a bookable maximum, then returns the choice to the calling activity. A Builder
 * puts the starting CouponUserDetailBean into the arguments. onViewCreated reads the saved count
 * from it, wires the views, and asks CouponUserDetailPresenter for the full detail by coupon type
 * id. The first initViews pass therefore only sets the toolbar. The presenter's success callback
 * stores the fetched bean and the bookable count and runs initViews again to fill in the page.
 * Submitting writes the chosen quantity and the limit into that bean and finishes the activity
 * with RESULT_OK.
 */
package com.welbelia.fun.ecard.view.page.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponUserDetailBean;
import com.welbelia.fun.asp.other.presenter.CouponUserDetailPresenter;
import com.welbelia.fun.asp.other.view.inter.CouponUserDetailView;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.Subscription;

public class EcardBookingDetailsFragment extends ECardBaseFragment implements CouponUserDetailView {
    public static final String PAGE_TAG = EcardBookingDetailsFragment.class.getSimpleName();
    public static final String ARG_BEAN = "ARG_Bean";
    /**
     * Only unsubscribed in onDestroyView when non-null.
     */
    private Subscription mSubscription;
    private CouponUserDetailPresenter presenter;
    /**
     * Stays null until the presenter's success callback fills it, so every handler below returns
     * early while it is null.
     */
    private CouponUserDetailBean couponTypeBean;
    private boolean is = true;
    private int quantity = 1; //默认加一
    
    /**
     * Upper limit for quantity, taken from getCanBookingCount in the success callback; it is 0
     * before that, so the add button does nothing.
     */
    int CouponCount;
    View iv_return;
    ImageView iv;
    TextView tvName;
    TextView tvNameV2;
    TextView tvTime;
    TextView tvRemark;
	ImageView iv_minus;
	TextView tv_quantity;
	ImageView iv_add;
	
	WebView web_view_v1;
	WebView web_view_v2;
	View view_web_v1;
	View view_web_v2;
	TextView tv_submit;

    /**
     * Runs from onAttach, before any view exists, so it must not touch views.
     */
    void dataAction() {
        initArgs();
    }

    /**
     * Needs getView to be non-null, so it can only run from onViewCreated or later.
     */
    void uiAction() {
        findViews(getView());

        initUI();
    }

    private void findViews(View contentView) {
		iv_return=contentView.findViewById(R.id.iv_return);
		iv=(ImageView) contentView.findViewById(R.id.iv);
		tvName=(TextView) contentView.findViewById(R.id.tv_name);
		tvNameV2=(TextView) contentView.findViewById(R.id.tv_name_v2);
		tvTime=(TextView) contentView.findViewById(R.id.tv_time);
		tvRemark=(TextView) contentView.findViewById(R.id.tv_remark);
		iv_minus=(ImageView) contentView.findViewById(R.id.iv_minus);
		tv_quantity=(TextView) contentView.findViewById(R.id.tv_quantity);
		iv_add=(ImageView) contentView.findViewById(R.id.iv_add);
		web_view_v1=(WebView) contentView.findViewById(R.id.web_view_v1);
		web_view_v2=(WebView) contentView.findViewById(R.id.web_view_v2);
		view_web_v1=contentView.findViewById(R.id.view_web_v1);
		view_web_v2=contentView.findViewById(R.id.view_web_v2);
		tv_submit=(TextView) contentView.findViewById(R.id.tv_submit);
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
		iv_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (couponTypeBean==null) {
					return;
				}
		        // When GetWay is -1 the click only copies the bean's CouponCount into the limit
		        // and leaves quantity unchanged, so the stepper cannot move in that mode.
		        if (couponTypeBean.getGetWay()==-1) {
		            CouponCount = couponTypeBean.getCouponCount();
					return;
		        }
				// Keeps quantity at 1 or more. With a limit of 3, going from 2 to 1 dims minus to
				// 0.5 and brightens add to 1.
				if (quantity <= 1)
					return;
				quantity--;
				tv_quantity.setText("" + quantity);
				if (quantity == 1) {
					iv_minus.setAlpha(0.5f);
				} else {
					iv_minus.setAlpha(1f);
				}
				if (quantity == CouponCount) {
					iv_add.setAlpha(0.5f);
				} else {
					iv_add.setAlpha(1f);
				}
			}
		});
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (couponTypeBean==null) {
					return;
				}
		        if (couponTypeBean.getGetWay()==-1) {
		            CouponCount = couponTypeBean.getCouponCount();
					return;
		        }
				// Caps quantity at CouponCount. With a limit of 3, going from 2 to 3 dims add to
				// 0.5, and with a limit of 0 the starting 1 already meets this test.
				if (quantity >= CouponCount)
					return;
				quantity++;
				tv_quantity.setText("" + quantity);
				if (quantity == 1) {
					iv_minus.setAlpha(0.5f);
				} else {
					iv_minus.setAlpha(1f);
				}
				if (quantity == CouponCount) {
					iv_add.setAlpha(0.5f);
				} else {
					iv_add.setAlpha(1f);
				}
			}
			
		});
		// Debounced so repeated taps do not set the result and finish more than once.
		tv_submit.setOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				if (couponTypeBean==null) {
					return;
				}
                Intent intent=new Intent();
                // The caller reads the choice from the bean's MyCouponCount and the limit from
                // CouponCount, both set just before the bean goes into the extra named bean.
                couponTypeBean.setMyCouponCount(quantity);
                couponTypeBean.setCouponCount(CouponCount);
                intent.putExtra("bean", couponTypeBean);
                getActivity().setResult(Activity.RESULT_OK, intent);
        		getActivity().finish();
			}
		});
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_booking_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was built through Builder.create, which stores the bean under
        // ARG_BEAN.
        CouponUserDetailBean couponUserDetailBean = (CouponUserDetailBean) getArguments().getSerializable(ARG_BEAN);
        quantity = couponUserDetailBean.getMyCouponCount();
        // A saved count of 0 means nothing was chosen yet, so the stepper starts at 1.
        if (quantity==0) {
			quantity=1;
		}
        // This runs before the presenter request, so initViews first sees couponTypeBean as null
        // and stops after setting the toolbar.
        uiAction();
        
        presenter = new CouponUserDetailPresenter();
        presenter.attachView(this);
        presenter.CouponUserGroupByCouponTypeId(couponUserDetailBean.getCouponTypeId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the keep-screen-on flag that onResume adds, so it does not stay on the shared
        // activity window.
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


    private void initArgs() {

    }

    private void initViews() {
        getToolBarManager().setTitle("BOOKING DETAILS").dismissToolBarView();
		// Guards the first pass from onViewCreated; the second pass from the success callback
		// fills the page.
		if (couponTypeBean==null) {
			return;
		}
		tv_quantity.setText(""+quantity);
		if (quantity == 1) {
			iv_minus.setAlpha(0.5f);
		} else {
			iv_minus.setAlpha(1f);
		}
		if (quantity == CouponCount) {
			iv_add.setAlpha(0.5f);
		} else {
			iv_add.setAlpha(1f);
		}
		
		
		tvName.setText(couponTypeBean.getTypeName());
		tvNameV2.setText(couponTypeBean.getTypeName());
		
		// Both ends of the validity period use the dd MMM yy pattern and are joined with a dash.
		String dateTimeStart = Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityStart(), "dd MMM yy");
		String dateTimeEnd = Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityEnd(), "dd MMM yy");
		tvTime.setText(dateTimeStart+" - "+dateTimeEnd);
		
		new ImageBuilder().display(iv, couponTypeBean.getCouponImg());
		iv.setOnClickListener(new OnDebouncedClickListener() {
			
			@Override
			public void onDebouncedClick(View v) {
				showMethodPathInLogCat();
		        String imgUrl=couponTypeBean.getCouponImg();
		        // The preview opens only for a non-empty image address, as a one-item list
		        // starting at index 0.
		        if (!TextUtils.isEmpty(imgUrl)) {
		            ArrayList<String> list = new ArrayList<>();
		            list.add(imgUrl);
		            ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list, 0);
		        }
			}
		});
		// An empty description hides both its web view and its companion view; the conditions
		// block below follows the same rule.
		if (TextUtils.isEmpty(couponTypeBean.getCouponDesc())) {
			web_view_v1.setVisibility(View.GONE);
			view_web_v1.setVisibility(View.GONE);
		}else {
			web_view_v1.setVisibility(View.VISIBLE);
			view_web_v1.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(couponTypeBean.getCouponConditions())) {
			web_view_v2.setVisibility(View.GONE);
			view_web_v2.setVisibility(View.GONE);
		}else {
			web_view_v2.setVisibility(View.VISIBLE);
			view_web_v2.setVisibility(View.VISIBLE);
		}
		
		// The HTML is loaded even when the view is hidden; a null base URL leaves relative links
		// unresolved.
		web_view_v1.loadDataWithBaseURL(null, couponTypeBean.getCouponDesc(), "text/html", "utf-8", null);
		web_view_v2.loadDataWithBaseURL(null, couponTypeBean.getCouponConditions(), "text/html", "utf-8", null);
		
		// full screen width, height kept at a 310:230 ratio
		int width= getResources().getDisplayMetrics().widthPixels;
		// Integer arithmetic rounds down, for example a width of 1080 gives 1080*230/310 = 801.
		int height=width*230/310;
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.height = height;
		layoutParam.width = width;
		iv.setLayoutParams(layoutParam);
    }


    @Override
    public void showGetPagedPromotionsFailUi(boolean flag) {

    }

    @Override
	public void showCouponUserDetailViewSuccUi(CouponUserDetailBean couponTypeBean) {
        this.couponTypeBean = couponTypeBean;
        // The bookable count becomes the limit and is also written back into the bean, which
        // submit later sends back to the caller.
        this.CouponCount=couponTypeBean.getCanBookingCount();
        couponTypeBean.setCouponCount(CouponCount);
        initViews();
    }

    /**
     * Parcelable so the builder can be passed between components; only Bean is written and read,
     * and in the same order.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardBookingDetailsFragment> implements Parcelable {

        private CouponUserDetailBean Bean;

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
        public String getPageTag() {
            return PAGE_TAG;
        }


        public Builder(Context context, CouponUserDetailBean Bean) {
            super(context);
            this.Bean = Bean;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.Bean);
        }

        protected Builder(Parcel in) {
            this.Bean = (CouponUserDetailBean) in.readSerializable();
        }

        @Override
        public EcardBookingDetailsFragment create() {

            EcardBookingDetailsFragment fragment = new EcardBookingDetailsFragment();

            Bundle bundle = new Bundle();

            // The key must match the getSerializable call in onViewCreated, or the bean is not
            // found there.
            bundle.putSerializable(ARG_BEAN, this.Bean);

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
