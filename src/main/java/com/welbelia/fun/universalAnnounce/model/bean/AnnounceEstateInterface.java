/*
 * Adds nothing to Estate4HkOldInterface; it only gives the estate type a name within this module.
 */
package com.welbelia.fun.universalAnnounce.model.bean;

import com.welbelia.hkUtils.estate.model.Estate4HkOldInterface;

public interface AnnounceEstateInterface extends Estate4HkOldInterface {
}
