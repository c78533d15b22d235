/*
 * GWT localizable constants for the scheduling pages' labels and messages. GWT.create builds an
 * implementation whose methods return the localized value for each method name and fall back to
 * the annotated default. Widgets such as ScheduleInfoWidget each create their own instance and
 * read the texts while they build their controls.
 */
package com.ericsson.cms.scheduling.ui.client.common;

import com.google.gwt.i18n.client.Constants;

/**
 * Localizable texts of the scheduling pages.
 */
public interface SchedulingConstants extends Constants {

    @DefaultStringValue("Create")
    String buttonLabelCreate();

    @DefaultStringValue("Activate")
    String buttonLabelActivate();

    @DefaultStringValue("Inactivate")
    String buttonLabelInactivate();

    @DefaultStringValue("Run Now")
    String buttonLabelRunNow();

    @DefaultStringValue("Delete")
    String buttonLabelDelete();

    @DefaultStringValue("Save")
    String buttonLabelSave();

    @DefaultStringValue("Cancel")
    String buttonLabelCancel();

    @DefaultStringValue("Yes")
    String yes();

    @DefaultStringValue("No")
    String no();

    @DefaultStringValue("No schedule is selected.")
    String noScheduleSelected();

    @DefaultStringValue("Are you sure you want to delete the selected schedules?")
    String confirmMultipleDelete();

    /**
     * Column headings of the schedules list.
     */
    @DefaultStringValue("ID")
    String columnLabelId();

    @DefaultStringValue("Active")
    String columnLabelActive();

    @DefaultStringValue("Name")
    String columnLabelName();

    @DefaultStringValue("Association")
    String columnLabelAssociation();

    @DefaultStringValue("Template Name")
    String columnLabelTemplateName();

    @DefaultStringValue("Schedule Rule")
    String columnLabelJobScheduleRule();

    @DefaultStringValue("Create Schedule")
    String headingCreate();

    @DefaultStringValue("View Schedule")
    String headingView();

    @DefaultStringValue("Edit Schedule")
    String headingEdit();

    @DefaultStringValue("Name")
    String name();

    @DefaultStringValue("Name is required.")
    String jobNameIsRequired();

    /**
     * The limit written in this text must agree with maxLengthJobName, so change the two together.
     */
    @DefaultStringValue("Name cannot be longer than 100 characters.")
    String jobNameCannotBeLonger();

    @DefaultStringValue("Name is already in use by another schedule.")
    String jobNameIsAlredayInUse();

    /**
     * Maximum length of a schedule name in characters, read as an int rather than a string.
     */
    @DefaultIntValue(100)
    int maxLengthJobName();

    @DefaultStringValue("The schedule is not valid.")
    String errInvalidSchedule();

    @DefaultStringValue("The schedule could not be saved.")
    String errDefault();

    // Schedule page sections

    @DefaultStringValue("Association")
    String headingAssociation();

    @DefaultStringValue("Entity Type")
    String entityType();

    /**
     * The comma-separated format named here is the one EntityAssociationWidget splits on.
     */
    @DefaultStringValue("Entity IDs (comma-separated)")
    String entityIds();

    /**
     * EntityAssociationWidget.validate adds this at most once, however many IDs are bad.
     */
    @DefaultStringValue("Entity IDs must be whole numbers separated by commas.")
    String entityIdsMustBeNumbers();

    @DefaultStringValue("Schedule")
    String headingSchedule();

    @DefaultStringValue("Schedule Type")
    String scheduleType();

    /**
     * Label of list index 0 in ScheduleInfoWidget, which is always offered.
     */
    @DefaultStringValue("Recurring")
    String scheduleTypeRecurring();

    /**
     * Label of list index 1, offered only for partner entity types; ScheduleInfoWidget.isNDays
     * depends on this position.
     */
    @DefaultStringValue("Number of days from metadata")
    String scheduleTypeNDaysFromMetadata();

    @DefaultStringValue("Cron Expression")
    String cronExpression();

    @DefaultStringValue("Number of Days")
    String numberOfDays();

    @DefaultStringValue("Metadata Field")
    String metadataField();

    @DefaultStringValue("Cron expression is required.")
    String cronExpressionIsRequired();

    /**
     * Also covers a blank number of days, because blank text does not parse.
     */
    @DefaultStringValue("Number of days must be a whole number.")
    String numberOfDaysMustBeNumber();

    @DefaultStringValue("Metadata field is required.")
    String metadataFieldIsRequired();

    @DefaultStringValue("Execution")
    String headingExecution();

    @DefaultStringValue("Work Order Template")
    String templateName();

    @DefaultStringValue("Priority")
    String priority();

    /**
     * Text of the first priority item, whose value is "_rules".
     */
    @DefaultStringValue("Decided by priority rules")
    String priorityRules();

    /**
     * Describes the line format that ExecutionInfoWidget parses, where the text before the first
     * '=' is the name.
     */
    @DefaultStringValue("Work Order Mapping Parameters (name=value, one a line)")
    String woMappingParams();

    @DefaultStringValue("Work order template is required.")
    String templateNameIsRequired();

    /**
     * ExecutionInfoWidget.validate adds this once, for the first non-blank line that has no name
     * before '='.
     */
    @DefaultStringValue("Each work order mapping parameter must be written as name=value.")
    String woMappingParamsMustBeNameValue();
}
