/*
 * Shows a table of scheduled jobs fetched from the scheduler service and lets the user activate,
 * inactivate, run or delete the rows they check. The constructor checks roles and builds the
 * message labels and the table holder. It then adds only the action buttons the user's roles
 * permit and calls load, which fetches all jobs and passes them to buildTable. buildTable replaces
 * the table, creates one CheckBox per editable row and records them in rowCheckBoxes, which every
 * action handler reads through getSelected. Each action checks the selection and per-row
 * authorization, calls the service, and on success shows an info message and reloads; Run Now
 * instead only clears the selections.
 */
package com.ericsson.cms.scheduling.ui.client;

import com.ericsson.cms.scheduling.ui.client.common.Common;
import com.ericsson.cms.scheduling.ui.client.common.SchedulingConstants;
import com.ericsson.cms.scheduling.ui.client.data.SchedulesListRow;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerService;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerServiceAsync;
import com.ericsson.cms.scheduling.ui.client.widgets.SchedulingWidget;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.tandbergtv.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.tandbergtv.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.CheckBoxWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.HyperlinkWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.tandbergtv.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.DialogBoxContainer;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Widget for listing schedules.
 */
public class SchedulesListWidget extends Composite {

    /**
     * Each data row shows one of these two images in column 2, picked by whether the row's
     * schedule is active.
     */
    private static final String ENABLED_IMAGE = "cms_scheduling_ui/images/enabled.png";
    private static final String DISABLED_IMAGE = "cms_scheduling_ui/images/disabled.png";
    /**
     * Style names for the two message labels; setInfoMessage and setErrorMessage keep at most one
     * of the two labels filled.
     */
    private static final String ERROR_MESSAGE_STYLE = "scheduler-errorMessage";
    private static final String INFO_MESSAGE_STYLE = "scheduler-infoMessage";
    /**
     * Style names applied in buildTable: the table style to the FlexTable, the header style to row
     * 0 and the data style to every row from 1 on.
     */
    private static final String TABLE_STYLE = "scheduler-schedulesList";
    private static final String HEADER_ROW_STYLE = "scheduler-schedulesList-header";
    private static final String DATA_ROW_STYLE = "scheduler-schedulesList-data";

    /**
     * Check box that carries the SchedulesListRow it selects, so getSelected can turn checked
     * boxes back into row data without reading the table cells.
     */
    private static class CheckBox extends CheckBoxWidget {
        private SchedulesListRow data;

        public CheckBox() {
        }

        public CheckBox(final SchedulesListRow data) {
            this();
            this.data = data;
        }

        public SchedulesListRow getData() {
            return data;
        }

        public void setData(final SchedulesListRow data) {
            this.data = data;
        }
    }

    /**
     * GWT.create yields the asynchronous RPC proxy for the scheduler service; every call here
     * returns at once and reports its outcome through a NeptuneAsyncCallback.
     */
    private IUISchedulerServiceAsync service = GWT.create(IUISchedulerService.class);
    /**
     * Localized strings for button labels, column headings and shared messages such as the
     * empty-selection error.
     */
    private SchedulingConstants constants = GWT.create(SchedulingConstants.class);

    /**
     * One indicator shared by all loads; load centers it, and both load callbacks and onUnload
     * hide it.
     */
    private BusyIndicator busyIndicator = new BusyIndicator(true);

    private VerticalContainer mainPanel = new VerticalContainer();
    private LabelWidget errorMessageLabel = new LabelWidget();
    private LabelWidget infoMessageLabel = new LabelWidget();
    /**
     * Holds the current table; buildTable swaps in a new FlexTable on every successful load, so
     * the old table and its check boxes leave the view.
     */
    private SimpleContainer tableContainer = new SimpleContainer();

    /**
     * This stays empty until the first successful load; after that it holds one entry per editable
     * row.
     */
    private List<CheckBox> rowCheckBoxes = new ArrayList<CheckBox>();

    /**
     * Creates a schedules list widget.
     * 
     * @param security
     *            the security information about the current user.
     */
    public SchedulesListWidget(final NeptuneSecurity security) {
        // Very basic permission check.
        if (!security.isUserInRole("Scheduler_View")) {
            // User doesn't have permission to view schedules. Display an access deny message.
            Window.alert("You do not have permission to view schedules.");
            // No buttons are created and no load is requested for a user without the view role;
            // the constructor stops here with the panel still empty.
            initWidget(this.mainPanel);
            return;
        }

        this.mainPanel.setWidth("100%");

        // Header panel with text information
        this.mainPanel.add(new HeaderPanel("View Schedules"));

        // The error label sits above the info label; both stay empty until a handler writes a
        // message.
        this.errorMessageLabel.setStyleName(ERROR_MESSAGE_STYLE);
        this.mainPanel.add(this.errorMessageLabel);

        this.infoMessageLabel.setStyleName(INFO_MESSAGE_STYLE);
        this.mainPanel.add(this.infoMessageLabel);

        this.mainPanel.add(this.tableContainer);

        // Output the action buttons

        // Add 'Create', 'Activate', 'Inactivate', 'Run Now' and 'Delete' buttons.
        final HorizontalContainer buttonPanel = new HorizontalContainer();
        // The button panel is added before any buttons, so it sits below the table even when the
        // user's roles allow no buttons and it stays empty.
        this.mainPanel.add(buttonPanel);

        // Add 'Create' button. Available only to users with suitable permissions.
        if (security.isUserInRole("Scheduler_Create")) {
            // Create needs no selection; its handler only adds a history token.
            final ButtonWidget createButton = new ButtonWidget(this.constants.buttonLabelCreate());
            createButton.addStyleDependentName("action-button");
            createButton.addClickHandler(new ClickHandler() {
                /**
                 * {@inheritDoc}
                 * 
                 * @see com.google.gwt.event.dom.client.ClickHandler#onClick(com.google.gwt.event.dom.client.ClickEvent)
                 *      <p>
                 *      Opens the create schedule page.
                 */
                @Override
                public void onClick(final ClickEvent event) {
                    // Adding the token fires GWT history value-change listeners; this handler does
                    // nothing else.
                    History.newItem("Scheduler.View.Create");
                }
            });
            buttonPanel.add(createButton);
        }

        // Add 'Activate' button. Available only to users with suitable permissions.
        if (security.isUserInRole("Scheduler_Modify")) {
            // Activate and Inactivate are both gated on Scheduler_Modify, so a user with that role
            // gets both buttons or neither.
            final ButtonWidget activateButton = new ButtonWidget(this.constants.buttonLabelActivate());
            activateButton.addStyleDependentName("action-button");
            activateButton.addClickHandler(new ClickHandler() {
                /**
                 * {@inheritDoc} <p>
                 * Activates all the selected inactive schedules.
                 * 
                 * @see com.google.gwt.event.dom.client.ClickHandler#onClick(com.google.gwt.event.dom.client.ClickEvent)
                 */
                @Override
                public void onClick(final ClickEvent event) {
                    // The set is sized to the number of editable rows, which is the most that can
                    // be checked; being a set, it also drops duplicate job ids.
                    final Set<Long> selectedIds = new HashSet<Long>(SchedulesListWidget.this.rowCheckBoxes.size());
                    final List<SchedulesListRow> selected = getSelected();
                    for (SchedulesListRow schedule : selected) {
                        // One active row fails the whole action before any call is made: checking
                        // two inactive rows and one active row shows this error and activates none
                        // of them.
                        if (schedule.isActive()) {
                            setErrorMessage("Only inactive schedules can be activated.");
                            return;
                        }
                        // Activate, Inactivate and Delete send getWoJobId values, while Run Now
                        // sends getId.
                        selectedIds.add(schedule.getWoJobId());
                    }
                    // The set is empty here only when nothing was checked, since every checked row
                    // either aborts above or adds an id.
                    if (selectedIds.isEmpty()) {
                        setErrorMessage(SchedulesListWidget.this.constants.noScheduleSelected());
                        return;
                    }
                    // Authorization is checked after the state checks, so a selection that fails
                    // both reports the state error.
                    if (!isUserAuthorized(selected, Action.ACTIVATE)) {
                        setErrorMessage("You are not authorized to activate one or more of the selected schedules.");
                        return;
                    }
                    // true requests activation; Inactivate calls the same method with false.
                    SchedulesListWidget.this.service.setActive(selectedIds, true, new NeptuneAsyncCallback<Void>() {

                        @Override
                        public void onNeptuneSuccess(final Void result) {
                            setInfoMessage("Successfully activated the schedules.");
                            // Reloading rebuilds the table with fresh check boxes, so the
                            // selection is cleared and the images show the new state.
                            load();
                        }

                        @Override
                        public void onNeptuneFailure(final Throwable caught) {
                            // On failure the table and the selection are left as they were, so the
                            // user can retry the same selection.
                            setErrorMessage("Failed to activate the selected schedules."
                                    + Common.getFailureMessageSuffix(caught));
                        }
                    });
                }
            });
            buttonPanel.add(activateButton);
        }

        // Add 'Inactivate' button. Available only to users with suitable permissions.
        if (security.isUserInRole("Scheduler_Modify")) {
            final ButtonWidget inactivateButton = new ButtonWidget(this.constants.buttonLabelInactivate());
            inactivateButton.addStyleDependentName("action-button");
            inactivateButton.addClickHandler(new ClickHandler() {
                /**
                 * {@inheritDoc} <p>
                 * Inactivates all the selected active schedules.
                 * 
                 * @see com.google.gwt.event.dom.client.ClickHandler#onClick(com.google.gwt.event.dom.client.ClickEvent)
                 */
                @Override
                public void onClick(final ClickEvent event) {
                    final Set<Long> selectedIds = new HashSet<Long>(SchedulesListWidget.this.rowCheckBoxes.size());
                    final List<SchedulesListRow> selected = getSelected();
                    for (SchedulesListRow schedule : selected) {
                        // Mirror of the Activate check: any inactive row in the selection aborts
                        // the action with no call made.
                        if (!schedule.isActive()) {
                            setErrorMessage("Only active schedules can be inactivated.");
                            return;
                        }
                        selectedIds.add(schedule.getWoJobId());
                    }
                    if (selectedIds.isEmpty()) {
                        setErrorMessage(SchedulesListWidget.this.constants.noScheduleSelected());
                        return;
                    }
                    if (!isUserAuthorized(selected, Action.INACTIVATE)) {
                        setErrorMessage("You are not authorized to inactivate one or more of the selected schedules.");
                        return;
                    }
                    // false requests inactivation of the collected woJob ids through the same
                    // setActive call Activate uses.
                    SchedulesListWidget.this.service.setActive(selectedIds, false, new NeptuneAsyncCallback<Void>() {

                        @Override
                        public void onNeptuneSuccess(final Void result) {
                            setInfoMessage("Successfully inactivated the schedules.");
                            load();
                        }

                        @Override
                        public void onNeptuneFailure(final Throwable caught) {
                            setErrorMessage("Failed to inactivate the selected schedules."
                                    + Common.getFailureMessageSuffix(caught));
                        }
                    });
                }
            });
            buttonPanel.add(inactivateButton);
        }

        // Add 'Run Now' button. Available only to users with suitable permissions.
        if (security.isUserInRole("Scheduler_Execute")) {
            // Run Now is gated on its own role, Scheduler_Execute, independently of
            // Scheduler_Modify.
            final ButtonWidget runNowButton = new ButtonWidget(this.constants.buttonLabelRunNow());
            runNowButton.addStyleDependentName("action-button");
            runNowButton.addClickHandler(new ClickHandler() {
                /**
                 * {@inheritDoc} <p>
                 * Run all selected schedules.
                 * 
                 * @see com.google.gwt.event.dom.client.ClickHandler#onClick(com.google.gwt.event.dom.client.ClickEvent)
                 */
                @Override
                public void onClick(final ClickEvent event) {
                    final Set<Long> selectedIds = new HashSet<Long>(SchedulesListWidget.this.rowCheckBoxes.size());
                    final List<SchedulesListRow> selected = getSelected();
                    for (SchedulesListRow schedule : selected) {
                        // Only active schedules can be triggered; one inactive row in the
                        // selection rejects all of them.
                        if (!schedule.isActive()) {
                            setErrorMessage("Only active schedules can be run.");
                            return;
                        }
                        // Run Now collects the row's getId here, not the getWoJobId the other
                        // actions send.
                        selectedIds.add(schedule.getId());
                    }
                    if (selectedIds.isEmpty()) {
                        setErrorMessage(SchedulesListWidget.this.constants.noScheduleSelected());
                        return;
                    }
                    if (!isUserAuthorized(selected, Action.EXECUTE)) {
                        setErrorMessage("You are not authorized to run one or more of the selected schedules.");
                        return;
                    }
                    SchedulesListWidget.this.service.runNow(selectedIds, new NeptuneAsyncCallback<Void>() {

                        @Override
                        public void onNeptuneSuccess(final Void result) {
                            setInfoMessage("Successfully triggered to run the schedules.");
                            // Clear all selections
                            for (CheckBox cb : SchedulesListWidget.this.rowCheckBoxes) {
                                // Run Now does not reload the table, so selections are cleared
                                // here. Events are fired so each row's handler clears the
                                // select-all box too.
                                cb.setValue(false, true);
                            }

                        }

                        @Override
                        public void onNeptuneFailure(final Throwable caught) {
                            setErrorMessage("Failed to run the selected schedules."
                                    + Common.getFailureMessageSuffix(caught));
                        }
                    });
                }
            });
            buttonPanel.add(runNowButton);
        }

        // Add 'Delete' button. Available only to users with suitable permissions.
        if (security.isUserInRole("Scheduler_Delete")) {
            final ButtonWidget deleteButton = new ButtonWidget(this.constants.buttonLabelDelete());
            // The delete button gets the dataloss style, as does the No button of the confirm
            // dialog.
            deleteButton.addStyleDependentName("dataloss-button");
            deleteButton.addClickHandler(new ClickHandler() {
                /**
                 * {@inheritDoc} <p>
                 * Confirm and delete selected schedules.
                 * 
                 * @see com.google.gwt.event.dom.client.ClickHandler#onClick(com.google.gwt.event.dom.client.ClickEvent)
                 */
                @Override
                public void onClick(final ClickEvent event) {
                    final Set<Long> selectedIds = new HashSet<Long>(SchedulesListWidget.this.rowCheckBoxes.size());
                    final List<SchedulesListRow> selected = getSelected();
                    // Delete has no state check, so active and inactive rows can be deleted
                    // together.
                    for (SchedulesListRow schedule : selected) {
                        selectedIds.add(schedule.getWoJobId());
                    }
                    if (selectedIds.isEmpty()) {
                        setErrorMessage(SchedulesListWidget.this.constants.noScheduleSelected());
                        return;
                    }
                    if (!isUserAuthorized(selected, Action.DELETE)) {
                        setErrorMessage("You are not authorized to delete one or more of the selected schedules.");
                        return;
                    }
                    // Deletion waits for the Yes answer, and the id set was fixed at click time,
                    // so changing check boxes while the dialog is open does not change what is
                    // deleted. No is given a null command, so it only closes the dialog.
                    confirm(SchedulesListWidget.this.constants.confirmMultipleDelete(), new Command() {

                        @Override
                        public void execute() {
                            delete(selectedIds);
                        }
                    }, null);
                }
            });
            buttonPanel.add(deleteButton);
        }

        // The load is started before initWidget; its reply arrives asynchronously, after the
        // constructor has returned.
        load();

        // A Composite must call initWidget before it is used, which is why the no-permission path
        // above calls it too.
        initWidget(this.mainPanel);
    }

    /**
     * @return the selected rows.
     */
    private List<SchedulesListRow> getSelected() {
        // Walks rowCheckBoxes in table order, so the result keeps the order the service returned;
        // rows without a check box can never appear in it.
        final List<SchedulesListRow> selected = new ArrayList<SchedulesListRow>(this.rowCheckBoxes.size());
        for (CheckBox rowCB : this.rowCheckBoxes) {
            if (rowCB.getValue()) {
                selected.add(rowCB.getData());
            }
        }
        return selected;
    }

    /**
     * Verifies if user is authorized to perform the action on the selected schedules.
     * 
     * @param selected
     *            the selected schedules.
     * @param action
     *            the selected action.
     * @return true if user is authorized on the selected schedules.
     */
    private boolean isUserAuthorized(final List<SchedulesListRow> selected, final Action action) {
        // Every selected row must pass Common.isUserAuthorized for its associated entity type, and
        // the first failure returns false. An empty list returns true, but every caller rejects an
        // empty selection before reaching this check.
        for (SchedulesListRow schedule : selected) {
            if (!Common.isUserAuthorized(schedule.getAssociatedEntityType(), action)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Load from the service.
     * <p>
     * Show the busy indicator and initiate load from the service.
     */
    private void load() {
        // Each callback path hides the indicator again, and onUnload hides it if the widget is
        // detached before the reply arrives.
        this.busyIndicator.center();
        this.service.getAllJobs(new NeptuneAsyncCallback<List<SchedulesListRow>>() {

            /**
             * {@inheritDoc} <p>
             * Displays a popup to report the failure.
             * 
             * @see com.tandbergtv.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback#onNeptuneFailure(java.lang.Throwable)
             */
            @Override
            public void onNeptuneFailure(final Throwable caught) {
                // On failure rowCheckBoxes and the current table are left untouched, so a table
                // from an earlier load stays usable.
                SchedulesListWidget.this.busyIndicator.hide();
                Window.alert("Failed to load schedules list." + Common.getFailureMessageSuffix(caught));
            }

            /**
             * {@inheritDoc} <p>
             * Build the table with the list of schedules information.
             * 
             * @see com.tandbergtv.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback#onNeptuneSuccess(java.lang.Object)
             */
            @Override
            public void onNeptuneSuccess(final List<SchedulesListRow> schedules) {
                // The list is replaced before buildTable fills it, so check boxes from the
                // previous table are dropped and can no longer be selected.
                SchedulesListWidget.this.rowCheckBoxes = new ArrayList<CheckBox>(schedules.size());
                buildTable(schedules);
                SchedulesListWidget.this.busyIndicator.hide();
            }
        });
    }

    /**
     * Build the table data.
     * 
     * @param jobs
     *            the data for the table.
     */
    private void buildTable(final List<SchedulesListRow> jobs) {
        // A fresh table is built on every load; setting it into the container replaces the
        // previous one.
        final FlexTable table = new FlexTable();
        table.addStyleName(TABLE_STYLE);
        // The table is placed in the container before its width is read below, since an element
        // outside the document reports an offset width of zero.
        this.tableContainer.setWidget(table);

        // Set styling for the header row
        table.getRowFormatter().addStyleName(0, HEADER_ROW_STYLE);
        // Select-all box in the header cell of column 0; it only drives boxes that are in
        // rowCheckBoxes.
        final CheckBoxWidget allCB = new CheckBoxWidget();
        allCB.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            /**
             * {@inheritDoc} <p>
             * Sets all selections depending on the all value.
             * 
             * @see com.google.gwt.event.logical.shared.ValueChangeHandler#onValueChange(com.google.gwt.event.logical.shared.ValueChangeEvent)
             */
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {
                if (SchedulesListWidget.this.rowCheckBoxes != null) {
                    for (CheckBox cb : SchedulesListWidget.this.rowCheckBoxes) {
                        // Events are fired so each row's own handler runs; when unchecking, those
                        // handlers set this box to false, which it already is.
                        cb.setValue(event.getValue(), true);
                    }
                }
            }
        });
        table.setWidget(0, 0, allCB);
        table.setText(0, 1, SchedulesListWidget.this.constants.columnLabelId());
        table.setText(0, 2, SchedulesListWidget.this.constants.columnLabelActive());
        table.setText(0, 3, SchedulesListWidget.this.constants.columnLabelName());
        table.setText(0, 4, SchedulesListWidget.this.constants.columnLabelAssociation());
        table.setText(0, 5, SchedulesListWidget.this.constants.columnLabelTemplateName());
        table.setText(0, 6, SchedulesListWidget.this.constants.columnLabelJobScheduleRule());

        // The class marks the check box column as one the sort script must not sort.
        table.getCellFormatter().addStyleName(0, 0, "sorttable_nosort");
        // The header widths sum to 100%: 1, 5, 4, 15, 30, 15 and 30.
        table.getCellFormatter().setWidth(0, 0, "1%");
        table.getCellFormatter().setWidth(0, 1, "5%");
        table.getCellFormatter().setWidth(0, 2, "4%");
        table.getCellFormatter().setWidth(0, 3, "15%");
        table.getCellFormatter().setWidth(0, 4, "30%");
        table.getCellFormatter().setWidth(0, 5, "15%");
        table.getCellFormatter().setWidth(0, 6, "30%");

        final int tableWidth = table.getOffsetWidth();
        // The width is measured once, after the headers exist and before data rows are added; the
        // truncation width is four tenths of it, so a table 800 pixels wide gives 320.
        final int associationDescriptionCellWidth = (tableWidth * 4) / 10;

        // Row 0 is the header, so data rows start at 1; rowIndex advances once per job whether or
        // not the job gets a check box.
        int rowIndex = 1;
        for (SchedulesListRow job : jobs) {
            // Update the data row styling
            table.getRowFormatter().addStyleName(rowIndex, DATA_ROW_STYLE);
            // Rows that do not allow editing get no check box and stay out of rowCheckBoxes, so
            // they are never selected, not even by select-all.
            if (job.isEditAllowed()) {
                final CheckBox cb = new CheckBox(job);
                cb.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
                    /**
                     * {@inheritDoc} <p>
                     * When a row selection is removed uncheck the select all check box.
                     * 
                     * @see com.google.gwt.event.logical.shared.ValueChangeHandler#onValueChange(com.google.gwt.event.logical.shared.ValueChangeEvent)
                     */
                    @Override
                    public void onValueChange(final ValueChangeEvent<Boolean> event) {
                        if (!event.getValue()) {
                            // Passing false for fireEvents keeps the select-all handler from
                            // running; if it ran, unchecking one row would uncheck every row.
                            allCB.setValue(false, false);
                        }
                    }
                });
                table.setWidget(rowIndex, 0, cb);
                SchedulesListWidget.this.rowCheckBoxes.add(cb);
            }
            // The id is plain text unless the row has a history token, in which case it becomes a
            // link to that token.
            Widget idWidget = new LabelWidget(Long.toString(job.getId()));
            if (job.getHistoryToken() != null) {
                idWidget = new HyperlinkWidget(Long.toString(job.getId()), job.getHistoryToken());
            }
            table.setWidget(rowIndex, 1, idWidget);
            table.getCellFormatter().setAlignment(rowIndex, 1, HasHorizontalAlignment.ALIGN_CENTER,
                    HasVerticalAlignment.ALIGN_MIDDLE);
            // The image reflects isActive, the same flag the Activate, Inactivate and Run Now
            // handlers check.
            final ImageWidget enabledImageWidget = new ImageWidget(job.isActive() ? ENABLED_IMAGE : DISABLED_IMAGE);
            table.setWidget(rowIndex, 2, enabledImageWidget);
            table.getCellFormatter().setAlignment(rowIndex, 2, HasHorizontalAlignment.ALIGN_CENTER,
                    HasVerticalAlignment.ALIGN_MIDDLE);
            table.setWidget(rowIndex, 3, new LabelWidget(job.getName()));
            // The association text is shortened by SchedulesListUtils against the width computed
            // above, and only the shortened text is placed in the cell.
            final String truncatedAssociatedDescription = SchedulesListUtils.getTruncatedAssociationDescription(
                    job.getAssociationDescription(), associationDescriptionCellWidth);
            table.setWidget(rowIndex, 4, new LabelWidget(truncatedAssociatedDescription));
            table.setWidget(rowIndex, 5, new LabelWidget(job.getTemplateName()));
            // The rule text comes from SchedulingWidget's formatter applied to the job's schedule
            // info.
            table.setWidget(rowIndex, 6, new LabelWidget(SchedulingWidget.getScheduleInfoString(job.getScheduleInfo())));
            rowIndex++;
        }
        // Sorting is enabled only after every row is in place, since makeSortable is given the
        // table as it stands when called.
        enableSort(table.getElement());
    }

    /**
     * Delete the list of provided schedule IDs.
     * 
     * @param ids
     *            the ids of schedules.
     */
    private void delete(final Set<Long> ids) {
        // Called only from the delete confirmation's Yes command. Success reloads, as activation
        // does; failure leaves the table and the selection untouched.
        this.service.delete(ids, new NeptuneAsyncCallback<Void>() {

            @Override
            public void onNeptuneSuccess(final Void result) {
                setInfoMessage("Successfully deleted the schedules.");
                load();
            }

            @Override
            public void onNeptuneFailure(final Throwable caught) {
                setErrorMessage(
                        "Failed to delete the selected schedules." + Common.getFailureMessageSuffix(caught));
            }
        });
    }

    /**
     * Confirm dialog.
     * 
     * @param questionText
     *            the message displayed to the user.
     * @param yesCommand
     *            the command to perform if the Yes command is selected.
     * @param noCommand
     *            the command to perform if the No command is selected.
     */
    private void confirm(final String questionText, final Command yesCommand, final Command noCommand) {
        // A new dialog is built for each confirmation; both buttons hide it before running their
        // command.
        final DialogBoxContainer dialogBox = new DialogBoxContainer(false, true);
        dialogBox.setText(questionText);

        // Create the Yes button
        final ButtonWidget yesButton = new ButtonWidget(this.constants.yes());
        yesButton.addStyleDependentName("commit-button");
        yesButton.addClickHandler(new ClickHandler() {
            /**
             * {@inheritDoc} <p>
             * Close the dialog and if Yes command is non-null then execute it.
             * 
             * @see com.google.gwt.event.dom.client.ClickHandler#onClick(com.google.gwt.event.dom.client.ClickEvent)
             */
            @Override
            public void onClick(final ClickEvent event) {
                dialogBox.hide();
                // A null command is allowed: Delete passes null for No, so No then only closes the
                // dialog.
                if (yesCommand != null) {
                    yesCommand.execute();
                }
            }
        });

        // Create "No" button
        final ButtonWidget noButton = new ButtonWidget(this.constants.no());
        noButton.addStyleDependentName("dataloss-button");
        noButton.addClickHandler(new ClickHandler() {
            /**
             * {@inheritDoc} <p>
             * Close the dialog and if No command is non-null then execute it.
             * 
             * @see com.google.gwt.event.dom.client.ClickHandler#onClick(com.google.gwt.event.dom.client.ClickEvent)
             */
            @Override
            public void onClick(final ClickEvent event) {
                dialogBox.hide();
                if (noCommand != null) {
                    noCommand.execute();
                }
            }
        });

        final HorizontalContainer buttonPanel = new HorizontalContainer();
        dialogBox.setWidget(buttonPanel);
        buttonPanel.add(yesButton);
        // Yes is aligned right and No left within their cells, so the two buttons meet in the
        // middle of the dialog.
        buttonPanel.setCellHorizontalAlignment(yesButton, HorizontalPanel.ALIGN_RIGHT);
        buttonPanel.add(noButton);
        buttonPanel.setCellHorizontalAlignment(noButton, HorizontalPanel.ALIGN_LEFT);

        // Show the dialog box
        dialogBox.center();
        dialogBox.show();
    }

    /**
     * Sets the text of the info message label.
     * 
     * @param message
     *            the message text.
     */
    private void setInfoMessage(final String message) {
        // Setting one label clears the other, so an earlier error never stays next to a new
        // success message.
        this.infoMessageLabel.setText(message);
        this.errorMessageLabel.setText(null);
    }

    /**
     * Sets the text of the error message label.
     * 
     * @param message
     *            the message text.
     */
    private void setErrorMessage(final String message) {
        // The same rule in reverse: a new error clears any success message.
        this.errorMessageLabel.setText(message);
        this.infoMessageLabel.setText(null);
    }

    /**
     * Enables sorting on already generated table.
     * 
     * @param table
     *            the table.
     */
    private static native void enableSort(final Element table) /*-{
		$wnd.stIsIE = false;
		$wnd.sorttable.makeSortable(table);
    }-*/;

    /**
     * {@inheritDoc} <p>
     * Hide the busy indicator if it is still displayed.
     * 
     * @see com.google.gwt.user.client.ui.Widget#onUnload()
     */
    @Override
    protected void onUnload() {
        super.onUnload();
        // Hiding here covers a load still pending when the widget is detached, so the indicator
        // does not remain shown after this view is gone.
        this.busyIndicator.hide();
    }
}
