/*
 * Stand-in for the portal's sign-in information: the signed-in user's roles. The portal's sign-in
 * service is not here; the roles come from the host page address, ?roles=A,B,...
 */
package com.tandbergtv.neptune.widgettoolkit.client.security;

import com.google.gwt.user.client.Window;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class NeptuneSecurity {

    private final Set<String> roles;

    public NeptuneSecurity() {
        this(new HashSet<String>());
        String param = Window.Location.getParameter("roles");
        if (param != null) {
            roles.addAll(Arrays.asList(param.split(",")));
        }
    }

    public NeptuneSecurity(Set<String> roles) {
        this.roles = roles;
    }

    public boolean isUserInRole(String role) {
        return roles.contains(role);
    }
}
