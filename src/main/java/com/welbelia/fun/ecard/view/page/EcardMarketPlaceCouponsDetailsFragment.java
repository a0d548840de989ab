/*
 * Shows the details of one coupon type and lets the user redeem it for points or buy it through a
 * cart. Builder.create stores the starting CouponTypeBean in the arguments, and onViewCreated
 * reads it, attaches three presenters, binds the views, renders once and requests fresh details.
 * showCouponTypeBeanViewSuccUi then swaps in the server bean and renders again through initViews.
 * Redemption runs in order: exchange check, card choice, confirm dialog, exchange, then result
 * dialog. The cart badge is refreshed on every resume and after each add to cart.
 */
package com.welbelia.fun.ecard.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.asp.other.model.bean.CouponExchangeChkBean;
import com.welbelia.fun.asp.other.model.bean.CouponTypeBean;
import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.asp.other.model.bean.ResultBean;
import com.welbelia.fun.asp.other.presenter.CouponExchangePresenter;
import com.welbelia.fun.asp.other.view.inter.CouponExchangeView;
import com.welbelia.fun.ecard.dialog.ECardADDToCartDialog;
import com.welbelia.fun.ecard.dialog.ECardCouponRedeemDialog;
import com.welbelia.fun.ecard.dialog.ECardCouponRedeemSuccessDialog;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.model.bean.CouponListBean;
import com.welbelia.fun.ecard.model.bean.EcardCartCountBean;
import com.welbelia.fun.ecard.model.bean.PointListBean;
import com.welbelia.fun.ecard.model.bean.PointSaleBean;
import com.welbelia.fun.ecard.presenter.ECardADDToCartPresenter;
import com.welbelia.fun.ecard.presenter.ECardCartCountPresenter;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;
import com.welbelia.fun.ecard.view.inter.ECardAddToCartView;
import com.welbelia.fun.ecard.view.inter.ECardGetCartCountView;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.changeskin.utils.L;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Acts as the view for three presenters, which call back into the show...Ui methods below with
 * their results.
 */
public class EcardMarketPlaceCouponsDetailsFragment extends ECardBaseFragment implements CouponExchangeView, ECardGetCartCountView,
		ECardAddToCartView
{
	/**
	 * Returned by Builder.getPageTag as the tag for this page.
	 */
	public static final String PAGE_TAG = EcardMarketPlaceCouponsDetailsFragment.class.getSimpleName();
	/**
	 * Bundle key for the Serializable CouponTypeBean; Builder.create writes it and onViewCreated
	 * reads it.
	 */
	public static final String ARG_BEAN = "ARG_Bean";

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		dataAction();
	}

	/**
	 * When the host marks this fragment's menu hidden, the whole root view is set GONE. getView is
	 * null until onCreateView has returned, which is why the check is needed.
	 */
	@Override
	public void setMenuVisibility(final boolean menuVisible)
	{
		super.setMenuVisibility(menuVisible);
		if (getView() != null)
		{
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.ecard_market_place_coupons_points_details_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The bean must be read before uiAction, because initViews reads it on every line.
		// getArguments is filled only when the fragment comes from Builder.create.
		couponTypeBean = (CouponTypeBean) getArguments().getSerializable(ARG_BEAN);
		presenter = new CouponExchangePresenter();
		presenter.attachView(this);
		mECardADDToCartPresenter = new ECardADDToCartPresenter();
		mECardADDToCartPresenter.attachView(this);
		mECardCartCountPresenter = new ECardCartCountPresenter();
		mECardCartCountPresenter.attachView(this);
		uiAction();
		// The first render above uses the bean from the arguments. This request asks for the full
		// details by id, and its reply re-renders the page.
		presenter.CouponTypeDetail(couponTypeBean.getCouponTypeId());
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Undoes the keep-screen-on flag that onResume adds, so the window does not stay awake
		// after this page's view is gone.
		getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (mSubscription != null)
		{
			mSubscription.unsubscribe();
		}
		ButterKnife.unbind(this);
	}

	/**
	 * These view fields are filled by hand in findViews, which runs from onViewCreated; they are
	 * null before that.
	 */
	View iv_return;
	ImageView iv;
	TextView tvName;
	WebView web_view_v1, web_view_v2;
	View view_web_v1, view_web_v2;
	TextView tvCouponTypeName, tvCouponType, tvCouponTypeUnit;
	LinearLayout llCouponType, llSellIntegral, llPoints;

	TextView tvSellIntegral;
	TextView tvTime, tv_redeem;

	LinearLayout ll_quantity;
	ImageView iv_minus;
	TextView tv_quantity;
	ImageView iv_add;

	TextView tv_sell_money;

	LinearLayout ll_add;

	TextView tv_order_now;

	TextView tv_add;

	View fl_cart;
	TextView tv_market;

	@Override
	public void onResume()
	{
		super.onResume();
		// The screen stays on only while this page is in the foreground. The cart count is fetched
		// again each time the page returns, for example coming back from the cart page.
		getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mECardCartCountPresenter.GetCartCount();
	}

	/**
	 * Starts as the bean from the arguments and is replaced by the server copy. Click handlers
	 * read this field when they fire, so they always see the latest copy.
	 */
	private CouponTypeBean couponTypeBean;
	private ECardADDToCartPresenter mECardADDToCartPresenter;
	private ECardCartCountPresenter mECardCartCountPresenter;

	void dataAction()
	{
		initArgs();
	}

	View ll_coupon_package;
	RecyclerView rv_view;
	/**
	 * Created on the first render that has package items; later renders only notify it.
	 */
	private CouponPackageAdapter adapter;
	/**
	 * Replaced by the bean's own lists when the data type is 3. The adapter reads these fields
	 * directly, so reassigning them before notifyDataSetChanged is enough.
	 */
	private List<CouponListBean> list = new ArrayList<CouponListBean>();
	private List<PointListBean> PointList = new ArrayList<PointListBean>();

	private Subscription mSubscription;

	private CouponExchangePresenter presenter;

	/**
	 * getView is non-null here only because this is called from onViewCreated.
	 */
	void uiAction()
	{
		findViews(getView());
		initUI();
	}

	private void findViews(View view)
	{
		iv_return = view.findViewById(R.id.iv_return);
		iv = (ImageView) view.findViewById(R.id.iv);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		web_view_v1 = (WebView) view.findViewById(R.id.web_view_v1);
		web_view_v2 = (WebView) view.findViewById(R.id.web_view_v2);
		view_web_v1 = (View) view.findViewById(R.id.view_web_v1);
		view_web_v2 = (View) view.findViewById(R.id.view_web_v2);
		tvCouponTypeName = (TextView) view.findViewById(R.id.tv_coupon_type_name);
		tvCouponType = (TextView) view.findViewById(R.id.tv_coupon_type);
		tvCouponTypeUnit = (TextView) view.findViewById(R.id.tv_coupon_type_unit);
		llCouponType = (LinearLayout) view.findViewById(R.id.ll_coupon_type);
		tvSellIntegral = (TextView) view.findViewById(R.id.tv_sell_integral);
		llSellIntegral = (LinearLayout) view.findViewById(R.id.ll_sell_integral);
		llPoints = (LinearLayout) view.findViewById(R.id.ll_points);
		tvTime = (TextView) view.findViewById(R.id.tv_time);

		tv_redeem = (TextView) view.findViewById(R.id.tv_redeem);

		ll_quantity = (LinearLayout) view.findViewById(R.id.ll_quantity);
		iv_minus = (ImageView) view.findViewById(R.id.iv_minus);
		tv_quantity = (TextView) view.findViewById(R.id.tv_quantity);
		iv_add = (ImageView) view.findViewById(R.id.iv_add);

		tv_sell_money = (TextView) view.findViewById(R.id.tv_sell_money);

		ll_add = (LinearLayout) view.findViewById(R.id.ll_add);

		tv_order_now = (TextView) view.findViewById(R.id.tv_order_now);

		tv_add = (TextView) view.findViewById(R.id.tv_add);

		fl_cart = (View) view.findViewById(R.id.fl_market_place_cart);
		tv_market = (TextView) view.findViewById(R.id.tv_market_place_cart);

		ll_coupon_package = (View) view.findViewById(R.id.ll_coupon_package);
		rv_view = (RecyclerView) view.findViewById(R.id.rv_view);
	}

	private void initUI()
	{
		initViews();
		setOnInteractListener();
	}

	private void setOnInteractListener()
	{
		iv_return.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});

		// Keeps quantity at 1 or more. The minus icon shows its dimmed drawable only at 1; for
		// example, going from 3 to 2 keeps the active icon, and going from 2 to 1 switches to the
		// dimmed one.
		iv_minus.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (quantity <= 1)
				{
					return;
				}
				quantity = quantity - 1;
				tv_quantity.setText(quantity + "");
				if (quantity == 1)
				{
					iv_minus.setImageResource(R.drawable.market_place_cut);
				}
				else
				{
					iv_minus.setImageResource(R.drawable.market_place_cut_on);
				}
			}
		});

		// This code sets no upper limit. Since minus never goes below 1, quantity is at least 2
		// after an add, so the active minus icon is shown.
		iv_add.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				quantity = quantity + 1;
				tv_quantity.setText(quantity + "");
				if (quantity == 1)
				{
					iv_minus.setImageResource(R.drawable.market_place_cut);
				}
				else
				{
					iv_minus.setImageResource(R.drawable.market_place_cut_on);
				}
			}
		});

		tv_add.setOnClickListener(new OnDebouncedClickListener()
		{

			@Override
			public void onDebouncedClick(View v)
			{
				// Sends the current quantity and the id as a string. On success the presenter
				// calls showAddToCartUi.
				mECardADDToCartPresenter.AddToCart(quantity, couponTypeBean.getCouponTypeId() + "");
			}
		});

		tv_order_now.setOnClickListener(new OnDebouncedClickListener()
		{

			@Override
			public void onDebouncedClick(View v)
			{
				// Writes the chosen quantity into the shared bean before passing it to the summary
				// page, with null as the first argument.
				couponTypeBean.setNum(quantity);
				getContainerView().goEcardCartOrderSummaryFragment(null, couponTypeBean);
			}
		});

		fl_cart.setOnClickListener(new OnDebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View v)
			{
				getContainerView().goEcardMyCartFragment();
			}
		});
	}

	/**
	 * Runs twice: once with the argument bean and once with the server bean. Every branch
	 * therefore sets visibility, text and listeners explicitly, so the second run overrides the
	 * first.
	 */
	private void initViews()
	{
		getToolBarManager().setTitle("").dismissToolBarView();
		// For get way -1 only the toolbar is dismissed, and everything below stays as the layout
		// defines it.
		if (couponTypeBean.getGetWay() == -1)
		{
			return;
		}
		rv_view.setFocusable(false);
		rv_view.setNestedScrollingEnabled(false);
		tvName.setText(couponTypeBean.getTypeName());
		new ImageBuilder().display(iv, couponTypeBean.getCouponImg());
		// Opens a one-image preview at index 0, using the image URL as read at click time. An
		// empty URL does nothing.
		iv.setOnClickListener(new OnDebouncedClickListener()
		{

			@Override
			public void onDebouncedClick(View v)
			{
				super.showMethodPathInLogCat();
				final String imgUrl = couponTypeBean.getCouponImg();
				if (!TextUtils.isEmpty(imgUrl))
				{
					ArrayList<String> list = new ArrayList<String>();
					list.add(imgUrl);
					ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), list, 0);
				}
			}
		});

		// The description and conditions views and their dividers are hidden when their HTML is
		// empty. Loading still happens below either way.
		if (TextUtils.isEmpty(couponTypeBean.getCouponDesc()))
		{
			web_view_v1.setVisibility(View.GONE);
			view_web_v1.setVisibility(View.GONE);
		}
		else
		{
			web_view_v1.setVisibility(View.VISIBLE);
			view_web_v1.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(couponTypeBean.getCouponConditions()))
		{
			web_view_v2.setVisibility(View.GONE);
			view_web_v2.setVisibility(View.GONE);
		}
		else
		{
			web_view_v2.setVisibility(View.VISIBLE);
			view_web_v2.setVisibility(View.VISIBLE);
		}
		web_view_v1.loadDataWithBaseURL(null, couponTypeBean.getCouponDesc(), "text/html", "utf-8", null);
		web_view_v2.loadDataWithBaseURL(null, couponTypeBean.getCouponConditions(), "text/html", "utf-8", null);
		int windowsWidth = getResources().getDisplayMetrics().widthPixels;
		// (230 * 2 / 2) is 230, so the image keeps a 310:230 ratio at full screen width. For
		// example, a 1080 px width gives 1080 * 230 / 310 = 801 px after integer division.
		int windowsHeight = windowsWidth * (230 * 2 / 2) / 310;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.height = windowsHeight;
		lp.width = windowsWidth;
		iv.setLayoutParams(lp);

		// get way 8: coupon sold in the market place with cart and quantity controls
		if (couponTypeBean.getGetWay() != 8)
		{
			ll_add.setVisibility(View.GONE);
			ll_quantity.setVisibility(View.GONE);
			// The validity range is filled in but set INVISIBLE, so the view keeps its space
			// without showing.
			tvTime.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityStart()) + " - "
					+ Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getValidityEnd()));
			tvTime.setVisibility(View.INVISIBLE);

			// There are three cases. Get way 6 and exchangeable gives a light button whose tap
			// starts the exchange check. Get way 6 and not exchangeable gives a dark button with
			// an empty listener, which replaces any listener set by the earlier render. Any other
			// get way hides the button.
			if (couponTypeBean.getGetWay() == 6 && couponTypeBean.isCanExchange())
			{
				tv_redeem.setVisibility(View.VISIBLE);
				tv_redeem.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
				tv_redeem.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						presenter.CouponExchangeChk(couponTypeBean.getCouponTypeId());
					}
				});
			}
			else if (couponTypeBean.getGetWay() != 6)
			{
				tv_redeem.setVisibility(View.GONE);
			}
			else
			{
				tv_redeem.setVisibility(View.VISIBLE);
				tv_redeem.setBackgroundResource(R.drawable.pub_shape_dark_btn_v6);
				tv_redeem.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
					}
				});
			}

			// Coupon type 3 shows the points price in place of the coupon value block when the get
			// way is 6. Otherwise only the points row is hidden.
			if (couponTypeBean.getCouponType() == 3)
			{
				if (couponTypeBean.getGetWay() == 6)
				{
					llSellIntegral.setVisibility(View.VISIBLE);
					llCouponType.setVisibility(View.GONE);
					tvSellIntegral.setText(couponTypeBean.getSellIntegral() + "");
				}
				else
				{
					llPoints.setVisibility(View.GONE);
				}
			}
			else
			{
				if (couponTypeBean.getGetWay() == 6)
				{
					llSellIntegral.setVisibility(View.VISIBLE);
					tvSellIntegral.setText(couponTypeBean.getSellIntegral() + "");
				}
				else
				{
					llSellIntegral.setVisibility(View.GONE);
				}
				// Type 2 shows a percentage; for example, a cut-off of 15 reads "15 %". Type 4
				// hides the value block and shows the points row only for get way 6. Any other
				// type shows a THB value, and the int cast drops any fraction, so 99.9 shows as
				// 99.
				if (couponTypeBean.getCouponType() == 2)
				{
					tvCouponTypeName.setText("DISCOUNT");
					tvCouponType.setText(couponTypeBean.getCouponCutOff() + " %");
					tvCouponTypeUnit.setText("");
				}
				else if (couponTypeBean.getCouponType() == 4)
				{
					llCouponType.setVisibility(View.GONE);
					if (couponTypeBean.getGetWay() == 6)
					{
						llPoints.setVisibility(View.VISIBLE);
					}
					else
					{
						llPoints.setVisibility(View.GONE);
					}
				}
				else
				{
					tvCouponTypeName.setText("VALUE");
					tvCouponType.setText(((int) couponTypeBean.getCouponMoney()) + "");
					tvCouponTypeUnit.setText("THB");
				}
			}
		}
		else
		{
			// Get way 8 uses the sale start and end times rather than the validity dates, and
			// shows the cart and quantity controls instead of the redeem button.
			tvTime.setText(Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getStartTime())
					+ " - " + Ecard_Helper_Date.Date_Transform_ToDateTime(couponTypeBean.getEndTime()));

			llPoints.setVisibility(View.GONE);
			tv_redeem.setVisibility(View.GONE);

			ll_add.setVisibility(View.VISIBLE);
			ll_quantity.setVisibility(View.VISIBLE);
			// This is the default text. It stays only when neither cash nor points is supported;
			// each other combination overwrites it below.
			tv_sell_money.setText("THB " + couponTypeBean.getSellMoneyStr());
			if (!couponTypeBean.isCashNotSupported())
			{
				if (!couponTypeBean.isPointNotSupported())
				{
					tv_sell_money.setText(couponTypeBean.getSellMoneyStr() + " THB / " + couponTypeBean.getSellIntegral() + " Points");
					// once laid out, break the price onto two lines if it wraps
					tv_sell_money.post(new Runnable()
					{
						@Override
						public void run()
						{
							int lineCount = tv_sell_money.getLayout().getLineCount();
							L.e("--->:" + lineCount);
							if (lineCount > 1)
							{
								tv_sell_money
										.setText(couponTypeBean.getSellMoneyStr() + " THB / \n" + couponTypeBean.getSellIntegral() + " Points");
							}
							else
							{
								tv_sell_money
										.setText(couponTypeBean.getSellMoneyStr() + " THB / " + couponTypeBean.getSellIntegral() + " Points");
							}
						}
					});
				}
				else
				{
					tv_sell_money.setText(couponTypeBean.getSellMoneyStr() + " THB");
				}
			}
			else
			{
				if (!couponTypeBean.isPointNotSupported())
				{
					// Points only: the points string is shown without any cash part.
					tv_sell_money.setText(couponTypeBean.getSellIntegralStr() + " Points");
				}
			}
		}

		// Data type 3 shows the package section. When both lists are empty, neither the adapter is
		// created nor notified, so the section shows whatever the list already held.
		if (couponTypeBean.getDataType() == 3)
		{
			list = couponTypeBean.getCouponList();
			PointList = couponTypeBean.getPointList();
			ll_coupon_package.setVisibility(View.VISIBLE);
			if (list.size() > 0 || PointList.size() > 0)
			{
				if (null == adapter)
				{
					rv_view.setLayoutManager(new LinearLayoutManager(getActivity()));
					adapter = new CouponPackageAdapter();
					rv_view.setAdapter(adapter);
				}
				else
				{
					adapter.notifyDataSetChanged();
				}
			}
		}
		else
		{
			ll_coupon_package.setVisibility(View.GONE);
		}
	}

	@Override
	public void showGetPagedPromotionsFailUi(boolean isRequestCouponTypeBean)
	{
	}

	/**
	 * Result type 0 only shows the message. Type 1 uses the first card without asking. Any other
	 * type lists each card's level name; for example, with two cards, tapping the second uses the
	 * second card's id.
	 */
	@Override
	public void showCouponExchangeChkViewSuccUi(final CouponExchangeChkBean bean)
	{
		if (bean.getResultType() == 0)
		{
			showInfo(bean.getResultMessage());
		}
		else if (bean.getResultType() == 1)
		{
			MembershipCardBean cardBean = bean.getMemberCardList().get(0);
			long MembershipCardId = cardBean.getMembershipCardId();
			ShowRedeemDialog(MembershipCardId);
		}
		else
		{
			String[] titles = new String[bean.getMemberCardList().size()];
			for (int i = 0; i < bean.getMemberCardList().size(); i++)
			{
				titles[i] = bean.getMemberCardList().get(i).getLevelTypeName();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Please select membership card");
			builder.setItems(titles, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					MembershipCardBean cardBean = bean.getMemberCardList().get(which);
					long MembershipCardId = cardBean.getMembershipCardId();
					ShowRedeemDialog(MembershipCardId);
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Replaces the bean with the server copy and renders again. quantity is kept and not reset.
	 */
	@Override
	public void showCouponTypeBeanViewSuccUi(CouponTypeBean bean)
	{
		this.couponTypeBean = bean;
		initViews();
	}

	/**
	 * The confirm dialog's docID argument is ignored. The exchange uses the current bean's id and
	 * the card id captured here.
	 */
	public void ShowRedeemDialog(final long MembershipCardId)
	{
		ECardCouponRedeemDialog dialog = new ECardCouponRedeemDialog(getActivity());
		dialog.OnClickItem(new OnClickItemListener()
		{
			@Override
			public void OnClickItem(int docID)
			{
				presenter.CouponExchange(couponTypeBean.getCouponTypeId(), MembershipCardId);
			}
		});
		dialog.show();
	}

	/**
	 * On result type 1 the success dialog shows the bean's points price. OK closes the activity,
	 * and NO exits the module with code 1. Any other result only shows the message.
	 */
	@Override
	public void showCouponExchangeViewSuccUi(ResultBean bean)
	{
		if (bean.getResultType() == 1)
		{
			ECardCouponRedeemSuccessDialog dialog = new ECardCouponRedeemSuccessDialog(getActivity(), couponTypeBean.getSellIntegral());
			dialog.onClick(new ECardCouponRedeemSuccessDialog.onClick()
			{
				@Override
				public void onOK()
				{
					getActivity().finish();
				}

				@Override
				public void onNO()
				{
					getContainerView().exitECardModule(1);
				}
			});
			dialog.show();
		}
		else
		{
			showInfo(bean.getResultMessage());
		}
	}

	@Override
	public void showGetCartCountUi(EcardCartCountBean bean)
	{
		// The badge is shown only for a count above 0. INVISIBLE keeps its space in the layout.
		tv_market.setVisibility(bean.getCou() > 0 ? View.VISIBLE : View.INVISIBLE);
		tv_market.setText(bean.getCou() + "");
	}

	@Override
	public void showAddToCartUi()
	{
		// Refreshes the badge so it includes the items just added, then confirms with a dialog.
		mECardCartCountPresenter.GetCartCount();
		new ECardADDToCartDialog(getActivity()).show();
	}

	/**
	 * Shared by the minus and add buttons, add to cart and order now. It starts at 1.
	 */
	private int quantity = 1;

	private void initArgs()
	{
	}

	/**
	 * Carries the bean so the page can be built later. It is Parcelable, and writes the bean as a
	 * Serializable; create puts that bean into the new fragment's arguments.
	 */
	public static class Builder extends ECardBaseFragmentBuilder<EcardMarketPlaceCouponsDetailsFragment> implements Parcelable
	{
		private CouponTypeBean Bean;

		public Builder(Context context, CouponTypeBean Bean)
		{
			super(context);
			this.Bean = Bean;
		}

		public static final Creator<Builder> CREATOR = new Creator<Builder>()
		{
			@Override
			public Builder createFromParcel(Parcel source)
			{
				return new Builder(source);
			}

			@Override
			public Builder[] newArray(int size)
			{
				return new Builder[size];
			}
		};

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public EcardMarketPlaceCouponsDetailsFragment create()
		{
			EcardMarketPlaceCouponsDetailsFragment fragment = new EcardMarketPlaceCouponsDetailsFragment();
			Bundle mBundle = new Bundle();
			mBundle.putSerializable(ARG_BEAN, Bean);
			fragment.setArguments(mBundle);
			return fragment;
		}

		@Override
		public String getPageTag()
		{
			return PAGE_TAG;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeSerializable(this.Bean);
		}

		/**
		 * Reads back the single Serializable field in the same order writeToParcel wrote it.
		 */
		protected Builder(Parcel in)
		{
			this.Bean = (CouponTypeBean) in.readSerializable();
		}
	}

	/**
	 * Holds the image and name views of one package row, inflated by newHolder.
	 */
	static class CouponPackageVh extends RecyclerView.ViewHolder
	{
		ImageView ivCouponImg;
		TextView tvTypeName;

		public CouponPackageVh(View itemView)
		{
			super(itemView);
			ivCouponImg = (ImageView) itemView.findViewById(R.id.iv_coupon_img);
			tvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
		}

		private static CouponPackageVh newHolder(LayoutInflater inflater, ViewGroup viewGroup)
		{
			return new CouponPackageVh(inflater.inflate(R.layout.ecard_coupon_package_iten, viewGroup, false));
		}
	}

	/**
	 * Positions are all coupon items first, then all point items. For example, with 2 coupons and
	 * 3 point items the count is 5, and position 3 binds PointList.get(1).
	 */
	public class CouponPackageAdapter extends RecyclerView.Adapter<CouponPackageVh>
	{
		@Override
		public CouponPackageVh onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return CouponPackageVh.newHolder(LayoutInflater.from(getActivity()), parent);
		}

		@Override
		public void onBindViewHolder(final CouponPackageVh vh, int position)
		{
			if (list.size() > position)
			{
				final CouponListBean bean = list.get(position);
				vh.tvTypeName.setText(bean.getTypeName());
				new ImageBuilder().setCornerRadiusPixels(10).display(vh.ivCouponImg, bean.getCouponImg());
				vh.itemView.setOnClickListener(new OnDebouncedClickListener()
				{
					@Override
					public void onDebouncedClick(View v)
					{
						// A coupon row opens the package details page for that coupon type's id.
						getContainerView().goEcardMarketPlaceCouponsPackageDetailsFragmentPage(bean.getCouponTypeId());
					}
				});
			}
			else
			{
				final PointListBean bean = PointList.get(position - list.size());
				vh.tvTypeName.setText(bean.getName());
				new ImageBuilder().setCornerRadiusPixels(10).display(vh.ivCouponImg, bean.getImageUrl());
				vh.itemView.setOnClickListener(new OnDebouncedClickListener()
				{
					@Override
					public void onDebouncedClick(View v)
					{
						// Only the face-value id is set on the new PointSaleBean before the point
						// purchase page opens with false and true.
						PointSaleBean bean1 = new PointSaleBean();
						bean1.setIntegralFaceValueId(bean.getIntegralFaceValueId());
						getContainerView().goEcardPointPurchaseFragment(bean1, false, true);
					}
				});
			}
		}

		@Override
		public int getItemCount()
		{
			return list.size() + PointList.size();
		}
	}
}
