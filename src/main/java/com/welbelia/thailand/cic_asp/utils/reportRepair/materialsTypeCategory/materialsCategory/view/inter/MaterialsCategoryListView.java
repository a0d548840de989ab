/*
 * Declares the screen calls of the materials category list: three list states, the selected
 * category, and the login, missing-user, kick-out, permission and identity cases that its requests
 * can end in.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.thailand.cic_asp.utils.reportRepair.materialsTypeCategory.materialsCategory.model.bean.MaterialsCategoryBean;

import rx.Observable;

/**
 * View of the materials category list (the categories of the selected materials type), with the
 * user and bad-authority members that its presenter's requests need. The materials type presenter
 * acts as this view and passes every call on to its own screen.
 */
public interface MaterialsCategoryListView {

    void showMaterialsCategoryListUi();

    void showEmptyMaterialsCategoryListUi();

    void showFailMaterialsCategoryListUi();

    /**
     * selectedMaterialsCategory is null when the selection is cleared.
     */
    void showSelectedMaterialsCategoryUiAction(MaterialsCategoryBean selectedMaterialsCategory);

    /**
     * Declared to throw UserNotLoginException, so every caller must handle the not-logged-in case;
     * showUserLoginUiAction emits the same UserInterface type.
     */
    UserInterface getUser_2() throws UserNotLoginException;

    Observable<UserInterface> showUserLoginUiAction();

    void showUserNoExistUiAction();

    /**
     * Unlike showUserNoExistUiAction, these three each take a message String.
     */
    void showKickOutUiAction(String msg);

    void showPermissionRejectUiAction(String msg);

    void showIdentityInvalidationUiAction(String msg);
}
