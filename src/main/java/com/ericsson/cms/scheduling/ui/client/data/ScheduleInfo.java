/*
 * Serializable bean describing when a schedule runs. Only the fields of the chosen type matter:
 * RECURRING uses the cron expression, and N_DAYS_FROM_METADATA uses the number of days and the
 * metadata field. ScheduleInfoWidget.getScheduleInfo leaves the other type's fields null.
 */
package com.ericsson.cms.scheduling.ui.client.data;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * When a schedule runs.
 */
public class ScheduleInfo implements IsSerializable {

    private ScheduleType scheduleType;
    private String cronExpression;
    /**
     * Boxed so that null can mean unset; ScheduleInfoWidget shows null as an empty box.
     */
    private Integer numberOfDays;
    private String metadataField;

    public ScheduleType getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(final ScheduleType scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(final String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(final Integer numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public String getMetadataField() {
        return metadataField;
    }

    public void setMetadataField(final String metadataField) {
        this.metadataField = metadataField;
    }
}
