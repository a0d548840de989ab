/*
 * Adds no members to BaseBean; it only gives that data a separate type name.
 */
package com.welbelia.fun.ecard.model.bean;

public class SetDefaultFloorBean extends BaseBean {
}
