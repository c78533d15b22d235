package com.ericsson.cms.scheduling.ui.client.detailsPage;

import com.ericsson.cms.scheduling.ui.client.Action;
import com.ericsson.cms.scheduling.ui.client.common.Common;
import com.ericsson.cms.scheduling.ui.client.common.SchedulingConstants;
import com.ericsson.cms.scheduling.ui.client.common.UiInvalidScheduleException;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleType;
import com.ericsson.cms.scheduling.ui.client.data.UIWOJob;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerService;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.tandbergtv.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.tandbergtv.neptune.widgettoolkit.client.security.NeptuneSecurity;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.TextBoxWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.tandbergtv.neptune.widgettoolkit.client.widget.composite.MultiTaskBusyIndicator;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Widget that displays details for a single schedule.
 */
public class ScheduleDetailsWidget extends Composite
{
	/**
	 * Modes in which this widget operates.
	 */
	enum ViewMode
	{
		CREATE, VIEW, EDIT
	}

	private static final String ERROR_MESSAGE_STYLE = "scheduler-errorMessage";
	private static final String INFO_MESSAGE_STYLE = "scheduler-infoMessage";

	private static final String STYLE_HR = "scheduler-hr";

	// Reference to server side service
	private IUISchedulerServiceAsync service = GWT.create(IUISchedulerService.class);

	// Reference to entirety of localizable text
	private SchedulingConstants constants = GWT.create(SchedulingConstants.class);

	private MultiTaskBusyIndicator busyIndicator = new MultiTaskBusyIndicator();

	/**
	 * Panel containing all of the other widgets.
	 */
	private VerticalContainer mainPanel;

	private VerticalContainer errorMessagesPanel = new VerticalContainer();
	private LabelWidget infoMessageLabel = new LabelWidget();

	// Fields
	private HeaderPanel headerWidget;
	private TextBoxWidget nameTextBox;
	private EntityAssociationWidget ea;
	private ScheduleInfoWidget si;
	private ExecutionInfoWidget ei;

	// Buttons
	private ButtonWidget saveButton;
	private ButtonWidget activateButton;
	private ButtonWidget inactivateButton;
	private ButtonWidget runNowButton;
	private ButtonWidget cancelButton;

	private NeptuneSecurity security;

	/**
	 * Underlying schedule information.
	 */
	private UIWOJob uiWOJob;

	/**
	 * Keeps track of the overall mode in which this widget is displayed.
	 */
	private ViewMode viewMode;

	/**
	 * Shared setup for both public constructors: error panel, then info label, then the main panel
	 * that show() fills.
	 */
	protected ScheduleDetailsWidget(NeptuneSecurity security)
	{
		this.security = security;

		VerticalContainer pagePanel = new VerticalContainer();
		pagePanel.setWidth("100%");

		errorMessagesPanel.setStyleName(ERROR_MESSAGE_STYLE);
		pagePanel.add(errorMessagesPanel);

		infoMessageLabel.setStyleName(INFO_MESSAGE_STYLE);
		pagePanel.add(infoMessageLabel);

		mainPanel = new VerticalContainer();
		mainPanel.setWidth("100%");
		pagePanel.add(mainPanel);

		initWidget(pagePanel);
	}

	/**
	 * Constructor for creating a new schedule.
	 * 
	 * @param associatedEntityType Type of entities to associate the new schedule with.
	 * @param associatedEntityId ID of the entity to associate the new schedule with.
	 * @param security
	 */
	public ScheduleDetailsWidget(String associatedEntityType, final Long associatedEntityId, NeptuneSecurity security)
	{
		this(security);

		// On a permission failure the constructor returns before show(), leaving viewMode null and
		// mainPanel empty.
		if (!security.isUserInRole("Scheduler_Create"))
		{
			Window.alert("You do not have permission to create a schedule.");
			return;
		}

		viewMode = ViewMode.CREATE;

		// A null type skips this per-type check; blank but non-null types still go through it.
		if (associatedEntityType != null && !Common.isUserAuthorized(associatedEntityType, Action.CREATE))
		{
			busyIndicator.center();

			// The entity type map is fetched only to show a readable type name in the denial
			// message. A failed lookup still reports a denial, just without the name.
			service.getAllEntityTypes(new NeptuneAsyncCallback<Map<String, String>>()
			{
				@Override
				public void onNeptuneFailure(Throwable caught)
				{
					busyIndicator.hide();
					Window.alert("You do not have permission to create a schedule for this entity.");
				}

				@Override
				public void onNeptuneSuccess(Map<String, String> entityTypes)
				{
					// Used when the key is absent from the returned map.
					String entityTypeDisplayName = "this entity";
					for (Map.Entry<String, String> entry : entityTypes.entrySet())
					{
						if (entry.getKey().equals(associatedEntityType))
						{
							entityTypeDisplayName = entry.getValue();
							break;
						}
					}
					busyIndicator.hide();

					Window.alert("You do not have permission to create a schedule for " + entityTypeDisplayName + ".");
				}
			});

			return;
		}

		uiWOJob = new UIWOJob();
		uiWOJob.setAssociatedEntityType(associatedEntityType);
		if (associatedEntityId != null)
		{
			Set<Long> associatedEntities = new HashSet<Long>();
			associatedEntities.add(associatedEntityId);
			uiWOJob.setAssociatedEntities(associatedEntities);
		}
		uiWOJob.setPriority("_rules");

		busyIndicator.center();

		// If the associatedEntityType is blank or null, set type to SELF if the user is
		// associated with the SELF partner; otherwise fall back to SOURCE
		if (Common.isBlank(associatedEntityType))
		{
			service.isSelfPartnerAssociated(new NeptuneAsyncCallback<Boolean>()
			{
				@Override
				public void onNeptuneFailure(Throwable caught)
				{
					busyIndicator.hide();
					Window.alert("Checking SELF Partner association with user failed: " + Common.getFailureMessageSuffix(caught));
				}

				@Override
				public void onNeptuneSuccess(Boolean result)
				{
					if (Boolean.TRUE.equals(result))
					{
						uiWOJob.setAssociatedEntityType("SELF");
					}
					else
					{
						uiWOJob.setAssociatedEntityType("SOURCE");
					}
					show(uiWOJob);
					busyIndicator.hide();
				}
			});
		}
		else
		{
			show(uiWOJob);
			busyIndicator.hide();
		}
	}

	/**
	 * Constructor for viewing or editing an existing schedule.
	 * 
	 * @param jobId ID of schedule to view or edit.
	 * @param security
	 */
	public ScheduleDetailsWidget(final long jobId, final NeptuneSecurity security)
	{
		this(security);

		if (!security.isUserInRole("Scheduler_Modify") && !security.isUserInRole("Scheduler_View"))
		{
			Window.alert("You do not have permission to view or edit a schedule.");
			return;
		}

		busyIndicator.center();

		service.getWOJobByJobId(jobId, new NeptuneAsyncCallback<UIWOJob>()
		{
			@Override
			public void onNeptuneFailure(Throwable caught)
			{
				busyIndicator.hide();
				Window.alert("Getting workorder job failed for jobId: " + jobId + Common.getFailureMessageSuffix(caught));
			}

			@Override
			public void onNeptuneSuccess(UIWOJob result)
			{
				uiWOJob = result;

				// MODIFY takes precedence; a user holding both roles always gets EDIT.
				if (security.isUserInRole("Scheduler_Modify")
						&& Common.isUserAuthorized(uiWOJob.getAssociatedEntityType(), Action.MODIFY))
				{
					viewMode = ViewMode.EDIT;
				}
				else if (security.isUserInRole("Scheduler_View") && Common.isUserAuthorized(uiWOJob.getAssociatedEntityType(), Action.VIEW))
				{
					viewMode = ViewMode.VIEW;
				}
				else
				{
					busyIndicator.hide();
					Window.alert("You do not have permission to view or edit this schedule.");
					return;
				}

				show(uiWOJob);

				busyIndicator.hide();
			}
		});
	}

	/**
	 * Displays widget in approporiate mode based on the passed-in schedule and current
	 * view mode.
	 * 
	 * @param woJob
	 */
	private void show(final UIWOJob woJob)
	{
		// Heading
		switch (viewMode)
		{
			case CREATE:
				headerWidget = new HeaderPanel(constants.headingCreate());
				break;

			case VIEW:
				headerWidget = new HeaderPanel(constants.headingView());
				break;

			case EDIT:
				headerWidget = new HeaderPanel(constants.headingEdit());
				break;
		}
		mainPanel.add(headerWidget);

		// Name
		HorizontalContainer namePanel = new HorizontalContainer();
		namePanel.add(Common.getRequiredFieldName(constants.name()));

		// Blank area to space columns
		LabelWidget spacerWidget = new LabelWidget();
		namePanel.add(spacerWidget);
		namePanel.setCellWidth(spacerWidget, "10");

		nameTextBox = new TextBoxWidget();
		nameTextBox.setVisibleLength(constants.maxLengthJobName());
		nameTextBox.setText(woJob.getName());
		namePanel.add(nameTextBox);

		mainPanel.add(namePanel);

		mainPanel.add(getLineWidget());

		// Association
		ea = new EntityAssociationWidget(woJob.getAssociatedEntityType(), woJob.getAssociatedEntities());
		mainPanel.add(ea);

		mainPanel.add(getLineWidget());

		// Schedule
		si = new ScheduleInfoWidget(woJob.getAssociatedEntityType(), woJob.getScheduleInfo());
		mainPanel.add(si);

		mainPanel.add(getLineWidget());

		// Execution
		boolean associatedWithTitles = true;
		if (woJob.getScheduleInfo() != null)
		{
			// Only an N_DAYS_FROM_METADATA schedule counts as associated with titles.
			associatedWithTitles = (woJob.getScheduleInfo().getScheduleType() == ScheduleType.N_DAYS_FROM_METADATA);
		}
		ei = new ExecutionInfoWidget(woJob.getAssociatedEntityType(),
				associatedWithTitles,
				woJob.getTemplateName(),
				woJob.getPriority(),
				woJob.getWoMappingParams());

		mainPanel.add(ei);

		// Propagate changes between sections
		ea.setValueChangeListener(new EntityAssociationWidget.ValueChangeListener()
		{
			public void valueChanged(String entityType)
			{
				si.setEntityType(entityType);
				ei.setEntityType(entityType);
			}
		});
		si.setValueChangeListener(new ScheduleInfoWidget.ValueChangeListener()
		{
			public void valueChanged(boolean associatedWithTitles)
			{
				ei.setAssociatedWithTitles(associatedWithTitles);
			}
		});
		// Buttons
		HorizontalContainer buttonPanel = new HorizontalContainer();
		mainPanel.add(buttonPanel);

		saveButton = new ButtonWidget(constants.buttonLabelSave());
		saveButton.addStyleDependentName("commit-button");
		saveButton.setVisible(false);
		saveButton.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				busyIndicator.center();

				List<String> validationMessages = validate();
				if (!validationMessages.isEmpty())
				{
					setErrorMessages(validationMessages);
					busyIndicator.hide();
					return;
				}

				// Trimmed the same way as in getData(), so the uniqueness check sees the name that
				// would be saved.
				final String jobName = nameTextBox.getText().trim();

				// Check if job name is already used, raise an error if it is a different job name
				service.isJobNameAlreadyUsed(jobName, new NeptuneAsyncCallback<Boolean>()
				{
					@Override
					public void onNeptuneFailure(Throwable caught)
					{
						setErrorMessage("Failed to check if Job Name is unique." + Common.getFailureMessageSuffix(caught));

						busyIndicator.hide();
					}

					@Override
					public void onNeptuneSuccess(Boolean result)
					{
						// Proceed when the name is unused, or when it equals the held job's own
						// name (the saved one after a save), so re-saving a schedule under its
						// unchanged name is not rejected as a duplicate.
						if (Boolean.FALSE.equals(result) || jobName.equals(uiWOJob.getName()))
						{
							busyIndicator.center();

							service.save(getData(), new NeptuneAsyncCallback<UIWOJob>()
							{
								@Override
								public void onNeptuneFailure(Throwable caught)
								{
									if (caught instanceof UiInvalidScheduleException)
									{
										UiInvalidScheduleException uise = (UiInvalidScheduleException) caught;
										List<String> errorMessages = new ArrayList<String>();
										// Every reason key yields one message. Unknown keys fall
										// back to errDefault, so several unknown reasons repeat
										// that same message.
										for (String reasonCode : uise.getReasons().keySet())
										{
											if ("errInvalidSchedule".equals(reasonCode))
											{
												errorMessages.add(constants.errInvalidSchedule());
											}
											else
											{
												errorMessages.add(constants.errDefault());
											}
										}

										setErrorMessages(errorMessages);
									}
									else
									{
										setErrorMessage("Failed to save the schedule." + Common.getFailureMessageSuffix(caught));
									}
									busyIndicator.hide();
								}

								@Override
								public void onNeptuneSuccess(UIWOJob result)
								{
									// The server's copy replaces the local job, so later
									// permission checks and activate or inactivate calls work
									// against the saved state.
									uiWOJob = result;

									setInfoMessage("Successfully saved the schedule.");

									// After a first save the widget leaves CREATE mode. Only the
									// buttons are refreshed; the header and sections built by
									// show() stay as they are.
									if (viewMode == ViewMode.CREATE)
									{
										if (security.isUserInRole("Scheduler_Modify")
												&& Common.isUserAuthorized(uiWOJob.getAssociatedEntityType(), Action.MODIFY))
										{
											viewMode = ViewMode.EDIT;
										}
										else
										{
											viewMode = ViewMode.VIEW;
										}
									}
									showAppropriateButtons();

									busyIndicator.hide();
								}
							});
						}
						else
						{
							setErrorMessage(constants.jobNameIsAlredayInUse());
						}

						// This runs right after save() is dispatched, not after it completes; the
						// save callbacks call hide() again themselves.
						busyIndicator.hide();
					}

				});
			}
		});
		buttonPanel.add(saveButton);

		activateButton = new ButtonWidget(constants.buttonLabelActivate());
		activateButton.addStyleDependentName("action-button");
		activateButton.setVisible(false);
		activateButton.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				Set<Long> ids = new HashSet<Long>();
				ids.add(uiWOJob.getId());
				service.setActive(ids, true, new NeptuneAsyncCallback<Void>()
				{
					@Override
					public void onNeptuneFailure(Throwable caught)
					{
						setErrorMessage("Failed to activate the schedule." + Common.getFailureMessageSuffix(caught));
					}

					@Override
					public void onNeptuneSuccess(Void result)
					{
						setInfoMessage("Successfully activated the schedule.");
						uiWOJob.setActive(true);
						showAppropriateButtons();
					}
				});
			}
		});
		buttonPanel.add(activateButton);

		inactivateButton = new ButtonWidget(constants.buttonLabelInactivate());
		inactivateButton.addStyleDependentName("action-button");
		inactivateButton.setVisible(false);
		inactivateButton.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				Set<Long> ids = new HashSet<Long>();
				ids.add(uiWOJob.getId());
				service.setActive(ids, false, new NeptuneAsyncCallback<Void>()
				{
					@Override
					public void onNeptuneFailure(Throwable caught)
					{
						setErrorMessage("Failed to inactivate the schedule." + Common.getFailureMessageSuffix(caught));
					}

					@Override
					public void onNeptuneSuccess(Void result)
					{
						setInfoMessage("Successfully inactivated the schedule.");
						uiWOJob.setActive(false);
						showAppropriateButtons();
					}
				});

			}
		});
		buttonPanel.add(inactivateButton);

		runNowButton = new ButtonWidget(constants.buttonLabelRunNow());
		runNowButton.addStyleDependentName("action-button");
		runNowButton.setVisible(false);
		runNowButton.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				Set<Long> ids = new HashSet<Long>();
				// Run now sends getJobId(), while activate and inactivate send getId().
				ids.add(uiWOJob.getJobId());
				service.runNow(ids, new NeptuneAsyncCallback<Void>()
				{

					@Override
					public void onNeptuneFailure(Throwable caught)
					{
						setErrorMessage("Failed to run schedule." + Common.getFailureMessageSuffix(caught));
					}

					@Override
					public void onNeptuneSuccess(Void result)
					{
						setInfoMessage("Requested to run the schedule.");
					}
				});
			}
		});

		buttonPanel.add(runNowButton);

		cancelButton = new ButtonWidget(constants.buttonLabelCancel());
		cancelButton.addStyleDependentName("action-button");
		cancelButton.setVisible(false);
		cancelButton.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				// Cancel saves nothing; it only goes back in browser history.
				History.back();
			}
		});
		buttonPanel.add(cancelButton);

		// Showing appropriate buttons based on view mode
		showAppropriateButtons();
	}

	/**
	 * Hides all buttons except for the ones appropriate based on view mode (and possibly
	 * schedule activity status).
	 */
	private void showAppropriateButtons()
	{
		// Also called after save, activate and inactivate, so every button is reset first and then
		// only the permitted ones are shown. Cancel is always visible.
		saveButton.setVisible(false);
		activateButton.setVisible(false);
		inactivateButton.setVisible(false);
		runNowButton.setVisible(false);
		cancelButton.setVisible(true);

		if (viewMode == ViewMode.CREATE)
		{// Create mode
			saveButton.setVisible(true);
		}
		else
		{// View and Edit modes
			if (viewMode == ViewMode.EDIT)
			{
				saveButton.setVisible(true);

				// Activate/Inactivate buttons based on activity status
				if (uiWOJob.isActive())
				{
					if (Common.isUserAuthorized(uiWOJob.getAssociatedEntityType(), Action.INACTIVATE))
					{
						inactivateButton.setVisible(true);
					}
				}
				else
				{
					if (Common.isUserAuthorized(uiWOJob.getAssociatedEntityType(), Action.ACTIVATE))
					{
						activateButton.setVisible(true);
					}
				}
			}

			// Run Now is available in View and Edit, but only if schedule is active
			if (viewMode != ViewMode.CREATE && uiWOJob.isActive() &&
					security.isUserInRole("Scheduler_Execute") && Common.isUserAuthorized(uiWOJob.getAssociatedEntityType(), Action.EXECUTE))
			{
				runNowButton.setVisible(true);
			}
		}
	}

	/**
	 * Private helper method to create a new line separator.
	 * 
	 * @return Line separator widget.
	 */
	private Widget getLineWidget()
	{
		HorizontalContainer hr = new HorizontalContainer();
		hr.setStyleName(STYLE_HR);
		return hr;
	}

	/**
	 * Showing info clears errors, and showing errors clears info, so only one kind is visible at a
	 * time.
	 */
	private void setInfoMessage(String message)
	{
		infoMessageLabel.setText(message);
		errorMessagesPanel.clear();
	}

	private void setErrorMessage(String message)
	{
		errorMessagesPanel.clear();
		errorMessagesPanel.add(new LabelWidget(message));
		infoMessageLabel.setText(null);
	}

	/**
	 * An empty list clears both areas and shows nothing.
	 */
	private void setErrorMessages(List<String> messages)
	{
		infoMessageLabel.setText(null);
		errorMessagesPanel.clear();
		for (String message : messages)
		{
			errorMessagesPanel.add(new LabelWidget(message));
		}
	}

	/**
	 * Validates UI.
	 * 
	 * @return List of validation failure reason messages.
	 */
	public List<String> validate()
	{
		// Messages are collected rather than stopping at the first failure, so the user sees every
		// problem at once.
		List<String> messages = new ArrayList<String>();

		String jobName = nameTextBox.getText();

		// Blankness is checked before trimming and length after. Example: "  abc  " passes the
		// blank check and is measured as 3 characters.
		if (Common.isBlank(jobName))
		{
			messages.add(constants.jobNameIsRequired());
		}
		else
		{
			jobName = jobName.trim();
			int jobNameMaxLength = constants.maxLengthJobName();
			if (jobNameMaxLength < jobName.length())
			{
				messages.add(constants.jobNameCannotBeLonger());
			}
		}

		// get top-level validation failures from subsections
		messages.addAll(ea.validate());
		messages.addAll(si.validate());
		messages.addAll(ei.validate());
		// verify association changes are consistent with user's access level
		messages.addAll(verifyAssociationPermissions(uiWOJob, getData()));

		return messages;
	}

	/**
	 * Composes a UIWOJob with data contained in the UI and returns that object.
	 * 
	 * @return UIWOJob populated with data represented in the UI.
	 */
	public UIWOJob getData()
	{
		// A fresh job built from the UI; only the id is carried over from the held job.
		UIWOJob uiWOJob = new UIWOJob();

		uiWOJob.setId(this.uiWOJob.getId());

		uiWOJob.setName(nameTextBox.getText().trim());

		uiWOJob.setAssociatedEntityType(ea.getEntityType());
		uiWOJob.setAssociatedEntities(ea.getEntities());

		uiWOJob.setScheduleInfo(si.getScheduleInfo());

		uiWOJob.setTemplateName(ei.getTemplateName());
		uiWOJob.setPriority(ei.getPriority());
		uiWOJob.setWoMappingParams(ei.getWoMappingParams());

		return uiWOJob;
	}

	/**
	 * Compare old and new UIWOJobs to determine whether the current user
	 * has permission to make the association changes, if any.
	 * @param oldJob before saving
	 * @param newJob from update
	 * 
	 * @return error message list, empty if authorized
	 */
	private List<String> verifyAssociationPermissions(UIWOJob oldJob, UIWOJob newJob)
	{
		List<String> errorMessages = new LinkedList<String>();

		// VIEW mode adds no messages, so the result is always empty there.
		if (viewMode == ViewMode.CREATE)
		{// Create mode: must be able to create and associate new schedule
			if (!authorizedToAssociate(newJob.getAssociatedEntityType()))
			{
				errorMessages.add("You do not have permission to create a schedule for "
						+ ea.getEntityTypeDisplayName(newJob.getAssociatedEntityType()));
			}
		}
		else if (viewMode == ViewMode.EDIT)
		{// Edit mode: must be able to add and remove associations
			// The new entity type must be non-null here. Otherwise only identical types are
			// compared entity by entity; a type change requires both dissociate and associate
			// rights.
			if (newJob.getAssociatedEntityType().equals(oldJob.getAssociatedEntityType()))
			{// same entity type: check the entities that were removed or added
				// compute if any entities have been removed
				Set<Long> removedEntities = new HashSet<Long>(oldJob.getAssociatedEntities());
				Set<Long> newEntities = new HashSet<Long>(newJob.getAssociatedEntities());
				removedEntities.removeAll(newEntities);
				// compute if any entities have been added
				Set<Long> addedEntities = newEntities;
				Set<Long> oldEntities = new HashSet<Long>(oldJob.getAssociatedEntities());
				addedEntities.removeAll(oldEntities);

				// if removing any entities user must have dissociate privilege
				if (!removedEntities.isEmpty() && !authorizedToDissociate(newJob.getAssociatedEntityType()))
				{
					errorMessages.add("You do not have permission to dissociate this schedule from "
							+ ea.getEntityTypeDisplayName(newJob.getAssociatedEntityType()));
				}
				// if adding any entities user must have associate privilege
				if (!addedEntities.isEmpty() && !authorizedToAssociate(newJob.getAssociatedEntityType()))
				{
					errorMessages.add("You do not have permission to associate this schedule with "
							+ ea.getEntityTypeDisplayName(newJob.getAssociatedEntityType()));
				}
			}
			else
			{// entity type is changing so must be able to dissociate and associate
				if (!authorizedToDissociate(oldJob.getAssociatedEntityType()))
				{
					errorMessages.add("You do not have permission to dissociate this schedule from "
							+ ea.getEntityTypeDisplayName(oldJob.getAssociatedEntityType()));
				}
				if (!authorizedToAssociate(newJob.getAssociatedEntityType()))
				{
					errorMessages.add("You do not have permission to associate this schedule with "
							+ ea.getEntityTypeDisplayName(newJob.getAssociatedEntityType()));
				}
			}
		}
		return errorMessages;
	}

	/**
	 * @param entityType entity type to check
	 * @return true if user can associate work orders with entityType, false if not.
	 */
	private boolean authorizedToAssociate(String entityType)
	{
		return security.isUserInRole("Scheduler_Create")
				&& Common.isUserAuthorized(entityType, Action.CREATE);
	}

	/**
	 * @param entityType entity type to check
	 * @return true if user can dissociate work orders from entityType, false if not.
	 */
	private boolean authorizedToDissociate(String entityType)
	{
		return security.isUserInRole("Scheduler_Delete")
				&& Common.isUserAuthorized(entityType, Action.DELETE);
	}

	/**
	 * Hides the busy indicator when the widget is unloaded.
	 */
	@Override
	protected void onUnload()
	{
		// Hiding here keeps the indicator from staying on screen after the user navigates away
		// while a call is pending.
		super.onUnload();
		busyIndicator.hide();
	}
}
