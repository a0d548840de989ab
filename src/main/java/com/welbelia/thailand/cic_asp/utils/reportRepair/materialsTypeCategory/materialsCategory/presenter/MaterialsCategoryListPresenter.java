/*
 * Holds the materials categories that come with a materials type, passed in by the caller rather
 * than fetched, and tells a weakly held view to show them, to show an empty state, or to clear the
 * selection.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.presenter;

import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.view.inter.MaterialsCategoryListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Presenter of the materials category list. The categories come with the selected materials type,
 * so no request is made: the list is handed in and shown, or shown as empty.
 */
public class MaterialsCategoryListPresenter {

    /**
     * The weak reference does not keep the view alive; getView returns null before attachView or
     * after the view is collected.
     */
    private WeakReference<MaterialsCategoryListView> mViewRef;
    private ArrayList<MaterialsCategoryBean> mMaterialsCategoryBeanList;
    private MaterialsCategoryBean mSelectedMaterialsCategoryBean;

    public void attachView(MaterialsCategoryListView view) {
        mViewRef = new WeakReference<>(view);
    }

    private MaterialsCategoryListView getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public void updateMaterialsCategoryList(ArrayList<MaterialsCategoryBean> materialsCategoryBeanList) {
        // The list is stored even without a view, but nothing is shown until the next update call
        // after a view is attached.
        mMaterialsCategoryBeanList = materialsCategoryBeanList;
        MaterialsCategoryListView view = getView();
        if (view == null) {
            return;
        }
        // A null list is treated like an empty one.
        if (mMaterialsCategoryBeanList == null || mMaterialsCategoryBeanList.isEmpty()) {
            view.showEmptyMaterialsCategoryListUi();
            return;
        }
        view.showMaterialsCategoryListUi();
    }

    /**
     * Passes null to the view to mean that no category is selected.
     */
    public void clearSelection() {
        // The selection is cleared even when no view is attached; the view is only told when it
        // exists.
        mSelectedMaterialsCategoryBean = null;
        MaterialsCategoryListView view = getView();
        if (view != null) {
            view.showSelectedMaterialsCategoryUiAction(mSelectedMaterialsCategoryBean);
        }
    }
}
