/*
 * Describes the user whose requests are listed by a type code and an id.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.state.model.otRole;

/**
 * The role of the user whose OT aircon requests are listed.
 */
public interface OtRole {
    /** Tenant */
    int ROLE_TYPE_Tenant = 1;

    int getRoleType();

    String getRoleId();
}
