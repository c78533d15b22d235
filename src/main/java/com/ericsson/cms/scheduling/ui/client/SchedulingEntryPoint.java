/*
 * Module entry point that routes browser history tokens to pages. On load it stores the user's
 * security object in Common, registers itself for history changes and replays the current token.
 * The first page and every later navigation therefore take the same path. onValueChange asks
 * getPage to parse the token into a name and parameters and build the list page or a schedule
 * details page, then swaps that page into the root panel.
 */
package com.ericsson.cms.scheduling.ui.client;

import com.ericsson.cms.scheduling.ui.client.common.Common;
import com.ericsson.cms.scheduling.ui.client.detailsPage.ScheduleDetailsWidget;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.tandbergtv.neptune.widgettoolkit.client.security.NeptuneSecurity;

import java.util.HashMap;
import java.util.Map;

/**
 * Start of the scheduling module: shows the page of each history token in place of the one before.
 */
public class SchedulingEntryPoint implements EntryPoint, ValueChangeHandler<String> {

    /**
     * Serves both the list, when there is no id parameter, and an existing schedule's details,
     * when there is one.
     */
    private static final String LIST_TOKEN = "Scheduler.View";
    private static final String CREATE_TOKEN = "Scheduler.View.Create";

    private NeptuneSecurity security;

    /**
     * {@inheritDoc} <p>
     * Hands the signed-in user's security information to Common and shows the current page.
     * 
     * @see com.google.gwt.core.client.EntryPoint#onModuleLoad()
     */
    @Override
    public void onModuleLoad() {
        start(new NeptuneSecurity());
    }

    /**
     * @param security
     *            the security information about the current user.
     */
    void start(final NeptuneSecurity security) {
        // Kept for the pages that getPage builds later; Common gets the same object so its static
        // role checks can use it before any page exists.
        this.security = security;
        Common.setSecurity(security);
        // The handler is registered before firing so that the current token, for example on a
        // bookmarked URL, reaches onValueChange and shows its page.
        History.addValueChangeHandler(this);
        History.fireCurrentHistoryState();
    }

    /**
     * {@inheritDoc} <p>
     * Shows the page of the new history token.
     * 
     * @see com.google.gwt.event.logical.shared.ValueChangeHandler#onValueChange(com.google.gwt.event.logical.shared.ValueChangeEvent)
     */
    @Override
    public void onValueChange(final ValueChangeEvent<String> event) {
        final Widget page = getPage(event.getValue());
        // Tokens of other modules of the portal are left to them.
        if (page != null) {
            // Clearing first replaces the previous page instead of stacking the new one below it.
            RootPanel.get().clear();
            RootPanel.get().add(page);
        }
    }

    /**
     * @param token
     *            the history token, with its parameters after a '?'.
     * @return the page of the token, or null when the token is not one of this module.
     */
    private Widget getPage(final String token) {
        // For "Scheduler.View.Create?entityType=SOURCE&entityId=7" the name is
        // "Scheduler.View.Create" and the parameters are entityType=SOURCE and entityId=7.
        final int paramsIndex = token.indexOf('?');
        final String name = paramsIndex < 0 ? token : token.substring(0, paramsIndex);
        final Map<String, String> params = new HashMap<String, String>();
        if (paramsIndex >= 0) {
            for (String param : token.substring(paramsIndex + 1).split("&")) {
                // A limit of 2 splits at the first '=' only, so "a=b=c" maps a to "b=c"; a
                // parameter with no '=' maps to "".
                final String[] nameValue = param.split("=", 2);
                params.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
            }
        }

        // An empty token also opens the list, as on a first load with no fragment.
        if (name.isEmpty() || (LIST_TOKEN.equals(name) && !params.containsKey("id"))) {
            return new SchedulesListWidget(this.security);
        }
        if (LIST_TOKEN.equals(name)) {
            return new ScheduleDetailsWidget(Long.parseLong(params.get("id")), this.security);
        }
        if (CREATE_TOKEN.equals(name)) {
            final String entityId = params.get("entityId");
            // A missing entityId gives null, so the page opens without preselected entities;
            // entityType may be null too.
            return new ScheduleDetailsWidget(params.get("entityType"),
                    entityId == null ? null : Long.valueOf(entityId), this.security);
        }
        return null;
    }
}
