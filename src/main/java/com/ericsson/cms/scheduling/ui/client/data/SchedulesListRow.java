/*
 * Serializable bean for one row of the schedules list, sent to the client over GWT RPC. Next to
 * its display fields and flags it carries two ids, one for the scheduler job and one for the
 * work-order job. Setters store values as given and getters return them unchanged.
 */
package com.ericsson.cms.scheduling.ui.client.data;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * One row of the schedules list.
 */
public class SchedulesListRow implements IsSerializable {

    /** The scheduler job's id. */
    private long id;
    /** The work-order job's id. */
    private long woJobId;
    private String name;
    private boolean active;
    private boolean editAllowed;
    private String associatedEntityType;
    /**
     * Free text that may be longer than its column; getTruncatedAssociationDescription shortens
     * text like this and turns null into "".
     */
    private String associationDescription;
    private String templateName;
    /**
     * Only the fields that match its schedule type are meaningful; the others may be null.
     */
    private ScheduleInfo scheduleInfo;
    /**
     * Navigation text; SchedulingEntryPoint routes "Scheduler.View?id=<n>" to the details page of
     * schedule n and gives no page for names it does not know.
     */
    private String historyToken;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public long getWoJobId() {
        return woJobId;
    }

    public void setWoJobId(final long woJobId) {
        this.woJobId = woJobId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public boolean isEditAllowed() {
        return editAllowed;
    }

    public void setEditAllowed(final boolean editAllowed) {
        this.editAllowed = editAllowed;
    }

    public String getAssociatedEntityType() {
        return associatedEntityType;
    }

    public void setAssociatedEntityType(final String associatedEntityType) {
        this.associatedEntityType = associatedEntityType;
    }

    public String getAssociationDescription() {
        return associationDescription;
    }

    public void setAssociationDescription(final String associationDescription) {
        this.associationDescription = associationDescription;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(final String templateName) {
        this.templateName = templateName;
    }

    public ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(final ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public String getHistoryToken() {
        return historyToken;
    }

    public void setHistoryToken(final String historyToken) {
        this.historyToken = historyToken;
    }
}
