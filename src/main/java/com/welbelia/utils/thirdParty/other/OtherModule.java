/*
 * Exposes the rewards module's OtherModule under this package through a lazily built singleton and
 * adds no members of its own.
 */
package com.welbelia.utils.thirdParty.other;

/**
 * The push, logout and app-setting requests of utils.thirdParty.other read the same context,
 * background server option, language, estate and side as the rewards module, so this is that
 * module under the name these requests import.
 */
public class OtherModule extends com.welbelia.fun.rewards.other.OtherModule {
    private static OtherModule sOtherModule;

    public static OtherModule getInstance() {
        if (sOtherModule == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (OtherModule.class) {
                if (sOtherModule == null) {
                    sOtherModule = new OtherModule();
                }
            }
        }
        return sOtherModule;
    }
}
