/*
 * Screen for a single announcement: a title, a loading state, a not-found state given the missing
 * ID, and four ways of showing the same AnnounceBean, namely HTML, picture, rich text or PDF.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceBean;

public interface AnnounceDetailView extends UserBadAuthorityView<UserInterface> {
    void showAnnounceDetailTitle(String title);

    /**
     * Exposed so callers can obtain a Context from the view.
     */
    Context getContext();

    void showAnnounceHtmlUi(AnnounceBean announceBean);

    void showAnnouncePictureUi(AnnounceBean announceBean);

    void showAnnounceRichTextUi(AnnounceBean announceBean);

    void showAnnouncePdfUi(AnnounceBean announceBean);

    void showLoadingAnnounceDetailUi();

    void showNoAnnounceUi(long announceId);

}
