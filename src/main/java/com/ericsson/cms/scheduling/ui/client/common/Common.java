/*
 * Static helpers shared by the scheduling pages: role checks against the security object set once
 * at module start, failure message text, blank checks and required-field labels. setSecurity must
 * run before isUserAuthorized, which reads the static field.
 */
package com.ericsson.cms.scheduling.ui.client.common;

import com.ericsson.cms.scheduling.ui.client.Action;
import com.google.gwt.user.client.ui.Widget;
import com.tandbergtv.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.LabelWidget;

/**
 * Helpers shared by the scheduling pages.
 */
public final class Common {

    private static final String REQUIRED_FIELD_STYLE = "scheduler-requiredField";

    /**
     * The signed-in user's security information, handed over once by the module's start.
     */
    private static NeptuneSecurity security;

    private Common() {
    }

    /**
     * @param security
     *            the security information about the current user.
     */
    public static void setSecurity(final NeptuneSecurity security) {
        Common.security = security;
    }

    /**
     * Verifies if the user may perform the action on schedules associated with the entity type.
     * 
     * @param entityType
     *            the entity type.
     * @param action
     *            the action.
     * @return true if the user holds the role "&lt;entityType&gt;_&lt;ACTION&gt;".
     */
    public static boolean isUserAuthorized(final String entityType, final Action action) {
        // With no entity type no role can match, so access is refused without asking the security
        // object.
        if (entityType == null) {
            return false;
        }
        // For entity type "SOURCE" and Action.DELETE the role checked is "SOURCE_DELETE".
        return security.isUserInRole(entityType + "_" + action.name());
    }

    /**
     * @param caught
     *            the failure.
     * @return the text that follows a "Failed to ...." message.
     */
    public static String getFailureMessageSuffix(final Throwable caught) {
        // Gives "" when there is no message, so callers can always append the result, e.g.
        // "Getting entity types failed." + " Reason: timeout".
        if (caught == null || caught.getMessage() == null) {
            return "";
        }
        return " Reason: " + caught.getMessage();
    }

    /**
     * @param value
     *            the value to check.
     * @return true if the value is null, empty or white space only.
     */
    public static boolean isBlank(final String value) {
        // Both "" and "   " count as blank, because trim removes leading and trailing white space.
        return value == null || value.trim().length() == 0;
    }

    /**
     * @param name
     *            the field's name.
     * @return a widget with the field's name, marked as required.
     */
    public static Widget getRequiredFieldName(final String name) {
        // "Name" becomes "Name *"; the style name lets CSS mark the field as required.
        final LabelWidget label = new LabelWidget(name + " *");
        label.addStyleName(REQUIRED_FIELD_STYLE);
        return label;
    }
}
