/*
 * Holds a fixed set of boolean display flags for the announcement screens: one structure flag, one
 * for the class list, three for the item list and four each for the PDF, picture, rich-text and
 * web-link detail views. All 21 values are set once by the constructor and then only read through
 * the is... getters, since the outer class has no setters. The nested Builder keeps its own copies
 * with the same defaults, lets callers change one screen's group per chained call, and create()
 * hands all values to the constructor in its positional order.
 */
package com.welbelia.fun.universalAnnounce.model;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * 整体配置
 */
public class AnnounceConfigurator {

    /**
     * true代表二级结构，false代表三级结构
     */
    private boolean mTwoStageOrThree = false;

    /**
     * The initializers on this field and the others never reach a built object, because the only
     * constructor assigns all 21 fields; the effective defaults are the ones in Builder, which
     * match these.
     */
    private boolean mShowItemSum_ClassList = TRUE;
    /**
     * true代表垂直列表形式，false代表横向ViewPager形式
     */
    private boolean mShowVerticalListOrHorizontalPager_ItemList = TRUE;
    /**
     * The constructor takes the item-list flags in the order layout, new/emergency tag, publish
     * time, while Builder.setItemListConfig takes publish time before the tag; create() puts them
     * back in constructor order.
     */
    private boolean mShowNewEmergencyTag_ItemList = TRUE;
    private boolean mShowPublishTime_ItemList = TRUE;


    /**
     * Each detail group (PDF, picture, rich text, web link) carries the same four flags in the
     * same order in the fields, the constructor and the Builder setters: publish time,
     * new/emergency tag, visit sum, like sum.
     */
    private boolean mShowPublishTime_PdfDetail = TRUE;
    private boolean mShowNewEmergencyTag_PdfDetail = TRUE;
    private boolean mShowVisitSum_PdfDetail = TRUE;
    private boolean mShowLikeSum_PdfDetail = TRUE;


    private boolean mShowPublishTime_PictureDetail = TRUE;
    private boolean mShowNewEmergencyTag_PictureDetail = TRUE;
    private boolean mShowVisitSum_PictureDetail = TRUE;
    private boolean mShowLikeSum_PictureDetail = TRUE;

    private boolean mShowPublishTime_RichTextDetail = TRUE;
    private boolean mShowNewEmergencyTag_RichTextDetail = TRUE;
    private boolean mShowVisitSum_RichTextDetail = TRUE;
    private boolean mShowLikeSum_RichTextDetail = TRUE;

    private boolean mShowPublishTime_WebLinkDetail = TRUE;
    private boolean mShowNewEmergencyTag_WebLinkDetail = TRUE;
    private boolean mShowVisitSum_WebLinkDetail = TRUE;
    private boolean mShowLikeSum_WebLinkDetail = TRUE;

    public boolean isTwoStageOrThree() {
        return mTwoStageOrThree;
    }

    public boolean isShowItemSum_ClassList() {
        return mShowItemSum_ClassList;
    }


    public boolean isShowVerticalListOrHorizontalPager_ItemList() {
        return mShowVerticalListOrHorizontalPager_ItemList;
    }

    public boolean isShowNewEmergencyTag_ItemList() {
        return mShowNewEmergencyTag_ItemList;
    }

    public boolean isShowPublishTime_ItemList() {
        return mShowPublishTime_ItemList;
    }

    public boolean isShowPublishTime_PdfDetail() {
        return mShowPublishTime_PdfDetail;
    }

    public boolean isShowNewEmergencyTag_PdfDetail() {
        return mShowNewEmergencyTag_PdfDetail;
    }

    public boolean isShowVisitSum_PdfDetail() {
        return mShowVisitSum_PdfDetail;
    }

    public boolean isShowLikeSum_PdfDetail() {
        return mShowLikeSum_PdfDetail;
    }

    public boolean isShowPublishTime_PictureDetail() {
        return mShowPublishTime_PictureDetail;
    }

    public boolean isShowNewEmergencyTag_PictureDetail() {
        return mShowNewEmergencyTag_PictureDetail;
    }

    public boolean isShowVisitSum_PictureDetail() {
        return mShowVisitSum_PictureDetail;
    }

    public boolean isShowLikeSum_PictureDetail() {
        return mShowLikeSum_PictureDetail;
    }

    public boolean isShowPublishTime_RichTextDetail() {
        return mShowPublishTime_RichTextDetail;
    }

    public boolean isShowNewEmergencyTag_RichTextDetail() {
        return mShowNewEmergencyTag_RichTextDetail;
    }

    public boolean isShowVisitSum_RichTextDetail() {
        return mShowVisitSum_RichTextDetail;
    }

    public boolean isShowLikeSum_RichTextDetail() {
        return mShowLikeSum_RichTextDetail;
    }

    public boolean isShowPublishTime_WebLinkDetail() {
        return mShowPublishTime_WebLinkDetail;
    }

    public boolean isShowNewEmergencyTag_WebLinkDetail() {
        return mShowNewEmergencyTag_WebLinkDetail;
    }

    public boolean isShowVisitSum_WebLinkDetail() {
        return mShowVisitSum_WebLinkDetail;
    }

    public boolean isShowLikeSum_WebLinkDetail() {
        return mShowLikeSum_WebLinkDetail;
    }

    /**
     * Copies every flag positionally into its field with no checks. Because all 21 parameters are
     * boolean, the compiler cannot catch two arguments passed in swapped order; Builder.create
     * supplies them in exactly this order.
     */
    public AnnounceConfigurator(boolean twoStageOrThree,

                                 boolean showItemSum_classList,

                                 boolean showVerticalListOrHorizontalPager_itemList,
                                 boolean showNewEmergencyTag_itemList,
                                 boolean showPublishTime_itemList,

                                 boolean showPublishTime_pdfDetail,
                                 boolean showNewEmergencyTag_pdfDetail,
                                 boolean showVisitSum_pdfDetail,
                                 boolean showLikeSum_pdfDetail,

                                 boolean showPublishTime_pictureDetail,
                                 boolean showNewEmergencyTag_pictureDetail,
                                 boolean showVisitSum_pictureDetail,
                                 boolean showLikeSum_pictureDetail,


                                 boolean showPublishTime_richTextDetail,
                                 boolean showNewEmergencyTag_richTextDetail,
                                 boolean showVisitSum_richTextDetail,
                                 boolean showLikeSum_richTextDetail,


                                 boolean showPublishTime_webLinkDetail,
                                 boolean showNewEmergencyTag_webLinkDetail,
                                 boolean showVisitSum_webLinkDetail,
                                 boolean showLikeSum_webLinkDetail
    ) {
        // Assignments follow the parameter list group by group. A new flag must therefore be added
        // at matching positions in the fields, the parameter list, here, in the Builder fields and
        // in Builder.create.
        mTwoStageOrThree = twoStageOrThree;

        mShowItemSum_ClassList = showItemSum_classList;

        mShowVerticalListOrHorizontalPager_ItemList = showVerticalListOrHorizontalPager_itemList;
        mShowNewEmergencyTag_ItemList = showNewEmergencyTag_itemList;
        mShowPublishTime_ItemList = showPublishTime_itemList;

        mShowPublishTime_PdfDetail = showPublishTime_pdfDetail;
        mShowNewEmergencyTag_PdfDetail = showNewEmergencyTag_pdfDetail;
        mShowVisitSum_PdfDetail = showVisitSum_pdfDetail;
        mShowLikeSum_PdfDetail = showLikeSum_pdfDetail;

        mShowPublishTime_PictureDetail = showPublishTime_pictureDetail;
        mShowNewEmergencyTag_PictureDetail = showNewEmergencyTag_pictureDetail;
        mShowVisitSum_PictureDetail = showVisitSum_pictureDetail;
        mShowLikeSum_PictureDetail = showLikeSum_pictureDetail;

        mShowPublishTime_RichTextDetail = showPublishTime_richTextDetail;
        mShowNewEmergencyTag_RichTextDetail = showNewEmergencyTag_richTextDetail;
        mShowVisitSum_RichTextDetail = showVisitSum_richTextDetail;
        mShowLikeSum_RichTextDetail = showLikeSum_richTextDetail;

        mShowPublishTime_WebLinkDetail = showPublishTime_webLinkDetail;
        mShowNewEmergencyTag_WebLinkDetail = showNewEmergencyTag_webLinkDetail;
        mShowVisitSum_WebLinkDetail = showVisitSum_webLinkDetail;
        mShowLikeSum_WebLinkDetail = showLikeSum_webLinkDetail;
    }

    /**
     * Accumulates flags as Boolean wrappers, starting from false for the structure flag and true
     * for every other flag. The setters take primitives, so no field can become null and create()
     * unboxes safely. Each setter returns this so calls can be chained, and a later call to the
     * same setter replaces the values from the earlier one. Each create() call builds a new
     * configurator from the current values.
     */
    public static class Builder {
        /**
         * true代表二级结构，false代表三级结构
         */
        private Boolean mTwoStageOrThree = FALSE;

        private Boolean mShowItemSum_classList = TRUE;

        private Boolean mShowVerticalListOrHorizontalPager_itemList = TRUE;
        private Boolean mShowNewEmergencyTag_itemList = TRUE;
        private Boolean mShowPublishTime_itemList = TRUE;

        private Boolean mShowPublishTime_pdfDetail = TRUE;
        private Boolean mShowNewEmergencyTag_pdfDetail = TRUE;
        private Boolean mShowVisitSum_pdfDetail = TRUE;
        private Boolean mShowLikeSum_pdfDetail = TRUE;

        private Boolean mShowPublishTime_pictureDetail = TRUE;
        private Boolean mShowNewEmergencyTag_pictureDetail = TRUE;
        private Boolean mShowVisitSum_pictureDetail = TRUE;
        private Boolean mShowLikeSum_pictureDetail = TRUE;

        private Boolean mShowPublishTime_richTextDetail = TRUE;
        private Boolean mShowNewEmergencyTag_richTextDetail = TRUE;
        private Boolean mShowVisitSum_richTextDetail = TRUE;
        private Boolean mShowLikeSum_richTextDetail = TRUE;

        private Boolean mShowPublishTime_webLinkDetail = TRUE;
        private Boolean mShowNewEmergencyTag_webLinkDetail = TRUE;
        private Boolean mShowVisitSum_webLinkDetail = TRUE;
        private Boolean mShowLikeSum_webLinkDetail = TRUE;


        public Builder setTwoStageOrThree(boolean flag) {
            this.mTwoStageOrThree = flag;
            return this;
        }

        /**
         * The class list has only the item-sum flag, so this one setter covers that whole group.
         */
        public Builder setClassListConfig(boolean showItemSum) {
            this.mShowItemSum_classList = showItemSum;
            return this;
        }

        /**
         * The parameter order differs from the constructor: here publish time is second and the
         * new/emergency tag third. Example: setItemListConfig(false, true, false) selects the
         * horizontal pager layout, shows the publish time and hides the tag.
         */
        public Builder setItemListConfig(boolean verticalOrPager, boolean publishTime, boolean emergencyNewTag) {
            this.mShowVerticalListOrHorizontalPager_itemList = verticalOrPager;
            this.mShowPublishTime_itemList = publishTime;
            this.mShowNewEmergencyTag_itemList = emergencyNewTag;
            return this;
        }

        /**
         * Replaces all four flags of the group at once, in the order publish time, tag, visit sum,
         * like sum. To change only one flag, pass the current values for the other three; before
         * any earlier call those are all true.
         */
        public Builder setWebLinkDetailConfig(boolean publishTime, boolean emergencyNewTag, boolean visitSum, boolean likeSum) {
            this.mShowPublishTime_webLinkDetail = publishTime;
            this.mShowNewEmergencyTag_webLinkDetail = emergencyNewTag;
            this.mShowVisitSum_webLinkDetail = visitSum;
            this.mShowLikeSum_webLinkDetail = likeSum;
            return this;
        }

        /**
         * Follows the same four-flag contract as setWebLinkDetailConfig, applied to the rich-text
         * detail group.
         */
        public Builder setRichTextDetailConfig(boolean publishTime, boolean emergencyNewTag, boolean visitSum, boolean likeSum) {
            this.mShowPublishTime_richTextDetail = publishTime;
            this.mShowNewEmergencyTag_richTextDetail = emergencyNewTag;
            this.mShowVisitSum_richTextDetail = visitSum;
            this.mShowLikeSum_richTextDetail = likeSum;
            return this;
        }

        /**
         * Follows the same four-flag contract as setWebLinkDetailConfig, applied to the picture
         * detail group.
         */
        public Builder setPictureDetailConfig(boolean publishTime, boolean emergencyNewTag, boolean visitSum, boolean likeSum) {
            this.mShowPublishTime_pictureDetail = publishTime;
            this.mShowNewEmergencyTag_pictureDetail = emergencyNewTag;
            this.mShowVisitSum_pictureDetail = visitSum;
            this.mShowLikeSum_pictureDetail = likeSum;
            return this;
        }

        /**
         * Follows the same four-flag contract as setWebLinkDetailConfig, applied to the PDF detail
         * group.
         */
        public Builder setPdfDetailConfig(boolean publishTime, boolean emergencyNewTag, boolean visitSum, boolean likeSum) {
            this.mShowPublishTime_pdfDetail = publishTime;
            this.mShowNewEmergencyTag_pdfDetail = emergencyNewTag;
            this.mShowVisitSum_pdfDetail = visitSum;
            this.mShowLikeSum_pdfDetail = likeSum;
            return this;
        }

        /**
         * Unboxes each Boolean into the constructor's parameters in constructor order, so the
         * item-list values go in as layout, tag, publish time. Example: new
         * Builder().setTwoStageOrThree(true).setPdfDetailConfig(true, false, true, false).create()
         * makes isTwoStageOrThree() and isShowVisitSum_PdfDetail() true, makes
         * isShowNewEmergencyTag_PdfDetail() and isShowLikeSum_PdfDetail() false, and leaves every
         * other getter true.
         */
        public AnnounceConfigurator create() {
            return new AnnounceConfigurator(mTwoStageOrThree,
                    mShowItemSum_classList,
                    mShowVerticalListOrHorizontalPager_itemList,
                    mShowNewEmergencyTag_itemList,
                    mShowPublishTime_itemList,

                    mShowPublishTime_pdfDetail,
                    mShowNewEmergencyTag_pdfDetail,
                    mShowVisitSum_pdfDetail,
                    mShowLikeSum_pdfDetail,

                    mShowPublishTime_pictureDetail,
                    mShowNewEmergencyTag_pictureDetail,
                    mShowVisitSum_pictureDetail,
                    mShowLikeSum_pictureDetail,

                    mShowPublishTime_richTextDetail,
                    mShowNewEmergencyTag_richTextDetail,
                    mShowVisitSum_richTextDetail,
                    mShowLikeSum_richTextDetail,

                    mShowPublishTime_webLinkDetail,
                    mShowNewEmergencyTag_webLinkDetail,
                    mShowVisitSum_webLinkDetail,
                    mShowLikeSum_webLinkDetail
            );
        }
    }
}
