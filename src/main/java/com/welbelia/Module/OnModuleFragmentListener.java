package com.welbelia.Module;

/**
 * Handed to {@link BaseModule#displayInFragment(int, OnModuleFragmentListener)} by the screen that
 * hosts a module's pages in one of its containers, to hear from the module's pages.
 */
public interface OnModuleFragmentListener {
}
