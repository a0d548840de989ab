/*
 * Adds nothing to UserInterface; it only gives the user type a name within this module.
 */
package com.welbelia.fun.universalAnnounce.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface AnnounceUserInterface extends UserInterface {

}
