/*
 * Non-cancelable full-screen consent dialog whose ViewAnimator switches between child 1 (set on
 * create and on retry), child 0 (the content) and child 2 (set by the no-argument updateUI). The
 * caller's OnClickListener receives onGet when failTv is tapped and onSubmit when a submit tap is
 * allowed. updateUI(bean) loads the header and footer HTML into two WebViews and the purposes into
 * the adapter. Submit is enabled once every purpose is consented, and the submit button appears
 * once the scroll view reaches its bottom. Both updateUI overloads use views found in onCreate, so
 * the dialog must be shown first.
 */
package com.welbelia.fun.ecard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.ecard.adapter.LetterOfConsentDialogAdapter;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.OnClickItemListener;
import com.welbelia.fun.rewards.other.model.bean.PdpaGetActivePurposeBean;
import com.welbelia.fun.rewards.other.model.bean.PurposeBean;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class LetterOfConsentDialog extends Dialog {
    RecyclerView rvView;
    WebView webViewTop;
    WebView webViewBottom;
    TextView tvSubmit;
    private OnClickListener onClickListener;
    private Context context;
    /**
     * A latch: setSubmit sets it true once every purpose is consented, and nothing in this class
     * sets it back to false.
     */
    boolean isSubmit = false;
    NestedScrollView NestedSV;
    View lldown;
    private View failTv;

    public interface OnClickListener {
        void onSubmit();

        void onGet();
    }

    private PdpaGetActivePurposeBean pdpaGetActivePurposeBean;

    public LetterOfConsentDialog(Context context, OnClickListener onClickListener) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        this.context = context;
        this.onClickListener = onClickListener;
        // The cast means the context must be an Activity.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.letter_of_consent_dialog);
        setCanceledOnTouchOutside(true);
        // Comes after setCanceledOnTouchOutside(true), which also turns cancelable on. With this
        // order, neither the back key nor an outside touch cancels the dialog.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Found before failTv's handler is set, because that handler switches the animator.
        viewAnimator = findViewById(R.id.viewAnimator);

        failTv = findViewById(R.id.failTv);
        failTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Retry does something only when a listener exists; it requests the data again and
                // switches back to child 1.
                if (onClickListener != null) {
                    onClickListener.onGet();
                    viewAnimator.setDisplayedChild(1);
                }
            }
        });

        // Stays on child 1 until updateUI(bean) switches to the content.
        viewAnimator.setDisplayedChild(1);

        webViewTop = findViewById(R.id.webViewTop);
        rvView = findViewById(R.id.rvView);
        webViewBottom = findViewById(R.id.webViewBottom);
        tvSubmit = findViewById(R.id.tvSubmit);
        NestedSV = findViewById(R.id.NestedSV);
        lldown = findViewById(R.id.lldown);
    }

    private ViewAnimator viewAnimator;

    public void updateUI(PdpaGetActivePurposeBean pdpaGetActivePurposeBean) {
        this.pdpaGetActivePurposeBean = pdpaGetActivePurposeBean;
        viewAnimator.setDisplayedChild(0);
        // Gives the adapter the bean's own purposes list, so the consent toggles change the same
        // beans that setSubmit scans.
        LetterOfConsentDialogAdapter adapter = new LetterOfConsentDialogAdapter(context, this.pdpaGetActivePurposeBean.getPurposes());
        rvView.setLayoutManager(new LinearLayoutManager(context));
        rvView.setFocusable(false);
        // With nested scrolling off, the list scrolls with the NestedScrollView as one page
        // instead of scrolling on its own.
        rvView.setNestedScrollingEnabled(false);
        rvView.setAdapter(adapter);
        // Evaluates the submit state once before any tap, so a list that is already fully
        // consented starts enabled.
        setSubmit();
        // Every consent tap evaluates the submit state again.
        adapter.setOnClickItemListener(new com.welbelia.fun.ecard.view.inter.OnClickItemListener() {
            @Override
            public void OnClickItem(int position) {
                setSubmit();
            }
        });

        // The null base URL means the bean's HTML strings are rendered on their own, with no page
        // to resolve links against.
        webViewBottom.loadDataWithBaseURL(null, this.pdpaGetActivePurposeBean.getDescFoot(), "text/html", "utf-8", null);
        webViewTop.loadDataWithBaseURL(null, this.pdpaGetActivePurposeBean.getDescHead(), "text/html", "utf-8", null);

        NestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("onScrollChange", "1scrollX:" + NestedSV.getScrollY());
                Log.e("onScrollChange", "1getMeasuredHeight:" + NestedSV.getChildAt(0).getMeasuredHeight());
                Log.e("onScrollChange", "1getMeasuredHeight:" + NestedSV.getMeasuredHeight());
                Log.e("onScrollChange", "2scrollX:" + scrollY);
                Log.e("onScrollChange", "2getMeasuredHeight:" + v.getChildAt(0).getMeasuredHeight());
                Log.e("onScrollChange", "2getMeasuredHeight:" + v.getMeasuredHeight());
                // Matches only the exact bottom, where scrollY equals content height minus
                // viewport height. For example, 2000 and 1500 give 500. A listener is installed
                // each time the bottom is reached; onSubmit fires only once isSubmit is true.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    lldown.setVisibility(View.INVISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            if (onClickListener != null && isSubmit)
                                onClickListener.onSubmit();

                        }
                    });
                }
            }
        });

        // A check one second later handles content too short to scroll. With content 1200 and
        // viewport 1500, the bound is -300 and scrollY 0 meets it, so submit appears without
        // scrolling. That is why this check uses >= instead of equality.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollY = NestedSV.getScrollY();
                Log.e("onScrollChange", "0scrollY:" + scrollY);
                Log.e("onScrollChange", "0getMeasuredHeight:" + NestedSV.getChildAt(0).getMeasuredHeight());
                Log.e("onScrollChange", "0getMeasuredHeight:" + NestedSV.getMeasuredHeight());
                if (scrollY >= (NestedSV.getChildAt(0).getMeasuredHeight() - NestedSV.getMeasuredHeight())) {
                    lldown.setVisibility(View.INVISIBLE);
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvSubmit.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            if (onClickListener != null && isSubmit)
                                onClickListener.onSubmit();

                        }
                    });
                }
            }
        }, 1000);
    }


    /**
     * Once latched, the method only enables the button. Otherwise it scans the purposes: the first
     * unconsented one disables the button and returns. If all are consented, or the list is empty,
     * it latches and calls itself once more to take the enabling branch.
     */
    private void setSubmit() {
        if (isSubmit) {
            tvSubmit.setClickable(true);
            tvSubmit.setBackgroundResource(R.drawable.pub_ecard_promotion_shape_light_btn);
        } else {
            for (PurposeBean purposeBean : pdpaGetActivePurposeBean.getPurposes()) {
                if (!purposeBean.isConsentStatus()) {
                    tvSubmit.setClickable(false);
                    tvSubmit.setBackgroundResource(R.drawable.pub_shape_disable_btn);
                    return;
                }
            }
            isSubmit = true;
            setSubmit();
        }
    }

    /**
     * Returns true when the content can still scroll up, meaning the view is not at its top.
     */
    public boolean isCanScroll() {
        return NestedSV.canScrollVertically(-1);
    }

    public void updateUI() {
        // The no-argument overload only switches to child 2; failTv's handler then switches back
        // to child 1 and calls onGet.
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void show() {
        super.show();
    }
}
