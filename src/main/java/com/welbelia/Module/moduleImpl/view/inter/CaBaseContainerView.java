/*
 * Lets a fragment send back navigation to its host activity.
 */
package com.welbelia.Module.moduleImpl.view.inter;

/**
 * The activity that hosts a module's fragments: it can go back one page.
 */
public interface CaBaseContainerView {

    void back2Page();

    void pageBack();
}
