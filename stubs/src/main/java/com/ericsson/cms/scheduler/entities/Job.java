/*
 * Stand-in for the scheduler's job entity.
 */
package com.ericsson.cms.scheduler.entities;

import java.util.Date;
import java.util.Set;

public class Job {

    private Long id;
    private String name;
    private String associatedEntityType;
    private Set<Long> associatedEntityIds;
    /** The schedule: RECURRING or N_DAYS_FROM_METADATA. */
    private String scheduleType;
    private String cronExpression;
    private Integer numberOfDays;
    private String metadataField;
    private boolean active;
    private int runCount;
    private Date lastRunTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssociatedEntityType() {
        return associatedEntityType;
    }

    public void setAssociatedEntityType(String associatedEntityType) {
        this.associatedEntityType = associatedEntityType;
    }

    public Set<Long> getAssociatedEntityIds() {
        return associatedEntityIds;
    }

    public void setAssociatedEntityIds(Set<Long> associatedEntityIds) {
        this.associatedEntityIds = associatedEntityIds;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(Integer numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public String getMetadataField() {
        return metadataField;
    }

    public void setMetadataField(String metadataField) {
        this.metadataField = metadataField;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getRunCount() {
        return runCount;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }

    public Date getLastRunTime() {
        return lastRunTime;
    }

    public void setLastRunTime(Date lastRunTime) {
        this.lastRunTime = lastRunTime;
    }
}
