/*
 * Title bar contract whose base type takes this interface as its type argument, so each show and
 * click setter returns the title bar and calls can be chained; it adds toggles and click hooks for
 * the e-card, save and cart buttons, plus access to the market text view.
 */
package com.welbelia.fun.ecard.view.inter;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface ECardTitleBarView extends CaBaseTitleBarView<ECardTitleBarView> {

    ECardTitleBarView clickECard(View.OnClickListener onClickListener);

    ECardTitleBarView showECard(boolean isShow);

    ECardTitleBarView showSave(boolean isShow);

    ECardTitleBarView clickSave(View.OnClickListener onClickListener);

    ECardTitleBarView showCart(boolean isShow);

    ECardTitleBarView clickCart(View.OnClickListener onClickListener);

    TextView getTvMarket();

    /**
     * Takes a drawable resource id, not a loaded bitmap.
     */
    void setECardImageResource(@DrawableRes int iconRes);

    void setTitleTextColor(@ColorInt int color);

}
