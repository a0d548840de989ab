/*
 * Holds e-card and member data and also acts as a paged list item through PageBuzObj and as a
 * multi-type list row through MultiItemEntity. getItemType returns itemViewType, meant to hold one
 * of HEADER_ROW 1, HEADER2_ROW 2 or OTHER_ROW 3, with OTHER_ROW as the default. Pagination and row
 * number live in mPagination and mRowNumber, and both the m-prefixed accessors and the interface
 * methods read and write these same two fields. getStartTag returns CurrentServerTime and getIdStr
 * returns ECardId. Many getters turn null into "", but getName, getECardId, getCurrentServerTime,
 * getCICMemberQRCode, getCICMemberInfo, getCardNo, getClubCardNo and getMemberShipCardNumber
 * return the raw values.
 */
package com.welbelia.fun.ecard.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ECardBean implements PageBuzObj, MultiItemEntity {
	public static final int HEADER_ROW = 1;
	public static final int HEADER2_ROW = 2;
	public static final int OTHER_ROW = 3;
	/**
	 * Within this class, only getIdLocalAddition reads this constant.
	 */
	public static final String ID_LOCAL_ADDITION = "0";

    private String ECardId;
    private String Name;

	private String IdCardNo;
	private String FirstName;
	private String LastName;
	private String MemberShipCardNumber;

	private int ShopId;
	private int MemberTypeShopRelationId;
	private String ShopName;
	private String Logo;
	private String StartTime;
	private String EndTime;
	private String BriefDesc;

    public String getIdCardNo() {
        return IdCardNo == null ? "" : IdCardNo;
    }

    public String getFirstName() {
        return FirstName == null ? "" : FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName == null ? "" : LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setIdCardNo(String idCardNo) {
        IdCardNo = idCardNo;
    }

    public int getShopId() {
		return ShopId;
	}

	public void setShopId(int shopId) {
		ShopId = shopId;
	}

    public int getMemberTypeShopRelationId() {
        return MemberTypeShopRelationId;
    }

    public void setMemberTypeShopRelationId(int memberTypeShopRelationId) {
        MemberTypeShopRelationId = memberTypeShopRelationId;
    }

    public String getShopName() {
		return ShopName == null ? "" : ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getLogo() {
		return Logo == null ? "" : Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getStartTime() {
		return StartTime == null ? "" : StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime == null ? "" : EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getBriefDesc() {
		return BriefDesc == null ? "" : BriefDesc;
	}

	public void setBriefDesc(String briefDesc) {
		BriefDesc = briefDesc;
	}

    public void setECardId(String ECardId) {
        this.ECardId = ECardId;
    }

    public void setName(String name) {
        Name = name;
    }

	private int mRowNumber;
	private int mPagination;

	/**
	 * The constructor sets the same OTHER_ROW value that the field initializer already gives.
	 */
	public ECardBean(){
		itemViewType = OTHER_ROW;
	}
	/**
	 * Any int is accepted as the view type; it is not checked against the three row constants.
	 */
	public ECardBean(int viewType) {
		this.itemViewType = viewType;
	}
	/**
	 * This constructor leaves itemViewType alone, so the field initializer's OTHER_ROW applies.
	 */
	public ECardBean(String eCardId, String name) {
		ECardId = eCardId;
		Name = name;
	}

    /**
     * Reads the same field as getRowNumber, so values set through either setter show up in both
     * getters.
     */
    public int getmRowNumber() {
        return mRowNumber;
    }

    public void setmRowNumber(int mRowNumber) {
        this.mRowNumber = mRowNumber;
    }

    /**
     * Shares mPagination with getPagination and setPagination.
     */
    public int getmPagination() {
        return mPagination;
    }

    public void setmPagination(int mPagination) {
        this.mPagination = mPagination;
    }

    private String CurrentServerTime;
	private String CICMemberQRCode;
	private String CICMemberInfo;
	private String UserName;
	private String CICMemberImage;
	private int QRCodeEffectiveDuration;//QRCode有效持续时间
	private String ClubCardNo;

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public void setCICMemberQRCode(String CICMemberQRCode) {
        this.CICMemberQRCode = CICMemberQRCode;
    }

    public void setCICMemberInfo(String CICMemberInfo) {
        this.CICMemberInfo = CICMemberInfo;
    }

    public String getUserName() {
        return UserName == null ? "" : UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCICMemberImage() {
        return CICMemberImage == null ? "" : CICMemberImage;
    }

    public void setCICMemberImage(String CICMemberImage) {
        this.CICMemberImage = CICMemberImage;
    }

    public void setQRCodeEffectiveDuration(int QRCodeEffectiveDuration) {
        this.QRCodeEffectiveDuration = QRCodeEffectiveDuration;
    }

    public static String getIdLocalAddition() {
		return ID_LOCAL_ADDITION;
	}

	public String getName() {
		return Name;
	}

	public String getCurrentServerTime() {
		return CurrentServerTime;
	}

	/**
	 * Returns a default-constructed bean: an OTHER_ROW row with every string null and every number
	 * 0.
	 */
	public static ECardBean newAdditionInstance() {
		return new ECardBean();
	}

	public String getECardId() {
		return ECardId;
	}

	@Override
	public int getPagination() {
		return mPagination;
	}

	@Override
	public void setPagination(int pagination) {
		this.mPagination = pagination;
	}

	@Override
	public int getRowNumber() {
		return mRowNumber;
	}

	@Override
	public void setRowNumber(int rowNumber) {
		this.mRowNumber = rowNumber;
	}

	/**
	 * Returns the server time string unchanged, so the tag is null until setCurrentServerTime is
	 * called.
	 */
	@Override
	public String getStartTag() {
		return CurrentServerTime;
	}
	@Override
	public String getIdStr() {
		return ECardId;
	}

    public String getCICMemberQRCode() {
		return CICMemberQRCode;
	}

	public String getCICMemberInfo() {
		return CICMemberInfo;
	}

	/**
	 * Returns UserName rather than ClubCardNo or MemberShipCardNumber. Unlike getUserName, it
	 * passes null through instead of returning "".
	 */
	public String getCardNo() {
		return UserName;
	}

	public int getQRCodeEffectiveDuration() {
		return QRCodeEffectiveDuration;
	}

	public String getClubCardNo() {
        return ClubCardNo;
    }

    public void setClubCardNo(String clubCardNo) {
        ClubCardNo = clubCardNo;
    }

	/**
	 * Although declared late, this initializer runs before any constructor body, so the viewType
	 * constructor can still overwrite it.
	 */
	private int itemViewType = OTHER_ROW;

	@Override
	public int getItemType() {
		return itemViewType;
	}

    /**
     * No setter exists in this class, so this stays null unless the field is assigned by other
     * means.
     */
    public String getMemberShipCardNumber() {
        return MemberShipCardNumber;
    }
}
