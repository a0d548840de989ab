/*
 * Read-only list of membership cards handed in through the fragment arguments. The Builder puts
 * the list under ARG_LIST and can itself be parcelled. onViewCreated reads the list back, and the
 * RecyclerView adapter renders one row per card from it. The return button closes the hosting
 * activity.
 */
package com.welbelia.fun.ecard.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.asp.other.model.bean.MembershipCardBean;
import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.utils.Ecard_Helper_Date;
import com.welbelia.fun.ecard.view.base.ECardBaseFragment;
import com.welbelia.fun.ecard.view.base.ECardBaseFragmentBuilder;

import java.util.ArrayList;

/**
 * Details of the user's membership cards as My Card loaded them: level, card number, validity,
 * points and the card's own description. No server call.
 */
public class EcardMyCardDetailsFragment extends ECardBaseFragment {

    /**
     * Tag the builder reports for this page: the class's simple name.
     */
    public static final String PAGE_TAG = EcardMyCardDetailsFragment.class.getSimpleName();

    /**
     * Bundle key shared by Builder.create and onViewCreated; both sides must use it.
     */
    public static final String ARG_LIST = "ARG_List";

    View iv_return;
    RecyclerView rvView;
    /**
     * Starts empty so the adapter shows no rows, rather than failing, when the arguments carry no
     * list.
     */
    private ArrayList<MembershipCardBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ecard_my_card_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is checked first because a fragment created without the builder has no
        // Bundle.
        ArrayList<MembershipCardBean> arg = getArguments() == null ? null
                : getArguments().<MembershipCardBean>getParcelableArrayList(ARG_LIST);
        if (arg != null) {
            list = arg;
        }
        // The standard toolbar is hidden; this layout has its own return button.
        if (getToolBarManager() != null) {
            getToolBarManager().dismissToolBarView();
        }
        iv_return = view.findViewById(R.id.iv_return);
        rvView = (RecyclerView) view.findViewById(R.id.rv_view);
        rvView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvView.setAdapter(new CardAdapter());
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole activity rather than popping a back stack entry.
                getActivity().finish();
            }
        });
    }

    /**
     * Card validity in words: LongValid 1 is permanent, otherwise the valid period; ValidStatus 2
     * and 3 mark an invalid or expired card.
     */
    private static String validText(MembershipCardBean bean) {
        String text;
        // A permanent card shows no dates. Any other LongValid value builds the range from the
        // start and end times in the dd MMM yyyy pattern.
        if (bean.getLongValid() == 1) {
            text = "Permanent";
        } else {
            text = "Valid " + Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidStartTime(), "dd MMM yyyy")
                    + " - " + Ecard_Helper_Date.Date_Transform_ToDateTime(bean.getValidEndTime(), "dd MMM yyyy");
        }
        // The status suffix is added to either text; ValidStatus values other than 2 and 3 add
        // nothing.
        if (bean.getValidStatus() == 2) {
            text += " (invalid)";
        } else if (bean.getValidStatus() == 3) {
            text += " (expired)";
        }
        return text;
    }

    /**
     * Caches the five text views of a row so binding does not look them up again.
     */
    static class CardVh extends RecyclerView.ViewHolder {
        TextView tvCardName;
        TextView tvCardNo;
        TextView tvValid;
        TextView tvPoints;
        TextView tvContent;

        CardVh(View itemView) {
            super(itemView);
            tvCardName = (TextView) itemView.findViewById(R.id.tv_card_name);
            tvCardNo = (TextView) itemView.findViewById(R.id.tv_card_no);
            tvValid = (TextView) itemView.findViewById(R.id.tv_valid);
            tvPoints = (TextView) itemView.findViewById(R.id.tv_points);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    private class CardAdapter extends RecyclerView.Adapter<CardVh> {

        @Override
        public CardVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardVh(LayoutInflater.from(getActivity()).inflate(R.layout.ecard_my_card_details_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CardVh holder, int position) {
            // Reads the fragment's current list, so position must stay below list.size(), which
            // getItemCount returns.
            MembershipCardBean bean = list.get(position);
            holder.tvCardName.setText(bean.getLevelTypeName());
            // A null card number leaves just the label, rather than printing null.
            holder.tvCardNo.setText("Card No. " + (bean.getClubCardNo() == null ? "" : bean.getClubCardNo()));
            holder.tvValid.setText(validText(bean));
            // For 120 available and 500 total points this reads 120 points available / 500 total.
            holder.tvPoints.setText(bean.getAvailableIntegral() + " points available / " + bean.getTotalIntegral() + " total");
            // Visibility is set in both branches because recycled holders keep the state of the
            // card they showed last; the content is parsed as HTML.
            if (TextUtils.isEmpty(bean.getContent())) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(Html.fromHtml(bean.getContent()));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Carries the card list into the fragment arguments, and through the parcel when ECardActivity
     * is started for this page.
     */
    public static class Builder extends ECardBaseFragmentBuilder<EcardMyCardDetailsFragment> implements Parcelable {
        private ArrayList<MembershipCardBean> list;

        public Builder(Context context, ArrayList<MembershipCardBean> list) {
            super(context);
            this.list = list;
        }

        /**
         * Parcel constructor: reads back only the list written by writeToParcel, using the card
         * CREATOR, and calls the no-context base constructor.
         */
        protected Builder(Parcel in) {
            super();
            this.list = in.createTypedArrayList(MembershipCardBean.CREATOR);
        }

        @Override
        public EcardMyCardDetailsFragment create() {
            EcardMyCardDetailsFragment fragment = new EcardMyCardDetailsFragment();
            Bundle argument = new Bundle();
            // A null list is stored as null, and onViewCreated then keeps its empty list.
            argument.putParcelableArrayList(ARG_LIST, list);
            fragment.setArguments(argument);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only parcelled state; the Parcel constructor must read it back in this same
            // typed-list form.
            dest.writeTypedList(list);
        }

        @Override
        public int describeContents() {
            return 0;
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
}
