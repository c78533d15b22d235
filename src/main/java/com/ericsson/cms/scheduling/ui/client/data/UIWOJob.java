/*
 * Serializable bean holding everything the schedule page edits. That is the name and active flag,
 * the association as an entity type plus a set of entity IDs, the ScheduleInfo, and the execution
 * settings: template, priority and mapping parameters. Setters keep the objects they are given, so
 * a set or map passed in stays shared with the caller.
 */
package com.ericsson.cms.scheduling.ui.client.data;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;
import java.util.Set;

/**
 * A work-order job with its schedule, as the schedule page shows it.
 */
public class UIWOJob implements IsSerializable {

    /** The work-order job's id, null until saved. */
    private Long id;
    /** The scheduler job's id. */
    private Long jobId;
    private String name;
    private boolean active;
    private String associatedEntityType;
    /**
     * A set, so duplicate IDs collapse and order is not kept; EntityAssociationWidget shows it as
     * the IDs joined by ", ".
     */
    private Set<Long> associatedEntities;
    private ScheduleInfo scheduleInfo;
    private String templateName;
    /** "_rules" means the priority rules decide. */
    private String priority;
    /**
     * Read from ExecutionInfoWidget, this is an empty map rather than null whenever the parameters
     * panel is hidden.
     */
    private Map<String, String> woMappingParams;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(final Long jobId) {
        this.jobId = jobId;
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

    public String getAssociatedEntityType() {
        return associatedEntityType;
    }

    public void setAssociatedEntityType(final String associatedEntityType) {
        this.associatedEntityType = associatedEntityType;
    }

    public Set<Long> getAssociatedEntities() {
        return associatedEntities;
    }

    public void setAssociatedEntities(final Set<Long> associatedEntities) {
        this.associatedEntities = associatedEntities;
    }

    public ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(final ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(final String templateName) {
        this.templateName = templateName;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(final String priority) {
        this.priority = priority;
    }

    public Map<String, String> getWoMappingParams() {
        return woMappingParams;
    }

    public void setWoMappingParams(final Map<String, String> woMappingParams) {
        this.woMappingParams = woMappingParams;
    }
}
