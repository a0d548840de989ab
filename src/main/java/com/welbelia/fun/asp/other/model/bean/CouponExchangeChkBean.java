/*
 * Holds a result type code and a result message together with a list of MembershipCardBean
 * entries; getResultMessage returns "" and ResultType reads 0 when unset.
 */
package com.welbelia.fun.asp.other.model.bean;

import java.util.ArrayList;
import java.util.List;

public class CouponExchangeChkBean {

    private String ResultMessage;
    private int ResultType;
    private List<MembershipCardBean> MemberCardList;

    public String getResultMessage() {
        return ResultMessage == null ? "" : ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public int getResultType() {
        return ResultType;
    }

    public void setResultType(int resultType) {
        ResultType = resultType;
    }

    /**
     * A null list yields a new empty ArrayList that is not stored, so changes to it do not reach
     * the bean.
     */
    public List<MembershipCardBean> getMemberCardList() {
        return MemberCardList == null ? new ArrayList<>() : MemberCardList;
    }

    public void setMemberCardList(List<MembershipCardBean> memberCardList) {
        MemberCardList = memberCardList;
    }

}
