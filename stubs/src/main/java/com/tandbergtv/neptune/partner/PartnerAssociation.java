/*
 * Stand-in for the portal's partner association of the signed-in user: whether the user belongs to
 * the SELF partner comes from the system property portal.selfPartner (false unless set to true).
 */
package com.tandbergtv.neptune.partner;

public final class PartnerAssociation {

    private PartnerAssociation() {
    }

    public static boolean isSelfPartnerAssociated() {
        return Boolean.getBoolean("portal.selfPartner");
    }
}
