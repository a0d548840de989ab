/*
 * Declares the calls through which a host screen shows a feature module, either as its own
 * activity or in one of its containers, and drives its page stack, lifetime and language.
 */
package com.welbelia.Module;

import java.util.Locale;

/**
 * A feature module that the app can show as its own activity or inside a container of the
 * app's screen, and that follows the app's language.
 */
public interface BaseModule {

    void displayAsActivity();

    void displayInFragment(int containerId);

    void displayInFragment(int containerId, OnModuleFragmentListener onModuleFragmentListener);

    /** Goes back one page in the module. */
    void popBack();

    /** Releases what the module holds. */
    void destroy();

    /** Attaches the module again after the host was recreated. */
    void reAttach();

    void changeLanguageMode(Locale languageMode);
}
