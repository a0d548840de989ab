package com.welbelia.fun.asp.other;

/**
 * The asp requests read the same module as the rewards requests: the logged-in user's server
 * option, language and estate, all read through to app configuration or MMKV on each call.
 */
public class OtherModule extends com.welbelia.fun.rewards.other.OtherModule {
}
