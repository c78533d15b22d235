/*
 * Form section for when a schedule runs. A schedule-type list box holds RECURRING at index 0 and,
 * for partner entity types only, N_DAYS_FROM_METADATA at index 1, with one panel of fields per
 * type. The selected index alone decides the type, which panel shows, what getScheduleInfo builds
 * and what validate checks. The type list is rebuilt whenever the owning page passes a new entity
 * type. The ValueChangeListener hears every user change of type and every forced fall back to
 * RECURRING, so the other sections can follow.
 */
package com.ericsson.cms.scheduling.ui.client.detailsPage;

import com.ericsson.cms.scheduling.ui.client.common.Common;
import com.ericsson.cms.scheduling.ui.client.common.SchedulingConstants;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleInfo;
import com.ericsson.cms.scheduling.ui.client.data.ScheduleType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Composite;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.TextBoxWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Section showing when a schedule runs.
 */
public class ScheduleInfoWidget extends Composite
{
	/**
	 * Told when the schedule type changes; associated with titles means N_DAYS_FROM_METADATA.
	 */
	public interface ValueChangeListener
	{
		void valueChanged(boolean associatedWithTitles);
	}

	private SchedulingConstants constants = GWT.create(SchedulingConstants.class);

	// Lists RECURRING, then N_DAYS_FROM_METADATA when it is offered
	private ListBoxWidget scheduleTypeListBox = new ListBoxWidget();
	private TextBoxWidget cronExpressionTextBox = new TextBoxWidget();
	private TextBoxWidget numberOfDaysTextBox = new TextBoxWidget();
	private TextBoxWidget metadataFieldTextBox = new TextBoxWidget();
	private VerticalContainer recurringPanel = new VerticalContainer();
	private VerticalContainer nDaysPanel = new VerticalContainer();
	private ValueChangeListener valueChangeListener;

	/**
	 * @param scheduleInfo Schedule to show; null starts as RECURRING with empty boxes.
	 */
	public ScheduleInfoWidget(String entityType, ScheduleInfo scheduleInfo)
	{
		VerticalContainer mainPanel = new VerticalContainer();
		mainPanel.add(new HeaderPanel(constants.headingSchedule()));
		mainPanel.add(new LabelWidget(constants.scheduleType()));
		mainPanel.add(scheduleTypeListBox);
		recurringPanel.add(Common.getRequiredFieldName(constants.cronExpression()));
		recurringPanel.add(cronExpressionTextBox);
		mainPanel.add(recurringPanel);
		nDaysPanel.add(Common.getRequiredFieldName(constants.numberOfDays()));
		nDaysPanel.add(numberOfDaysTextBox);
		nDaysPanel.add(Common.getRequiredFieldName(constants.metadataField()));
		nDaysPanel.add(metadataFieldTextBox);
		mainPanel.add(nDaysPanel);

		// Every box is filled from the given info whatever its type, so switching type shows any
		// stored values of the other type.
		boolean nDays = false;
		if (scheduleInfo != null)
		{
			nDays = (scheduleInfo.getScheduleType() == ScheduleType.N_DAYS_FROM_METADATA);
			cronExpressionTextBox.setText(scheduleInfo.getCronExpression());
			Integer numberOfDays = scheduleInfo.getNumberOfDays();
			// A null number of days shows as an empty box.
			numberOfDaysTextBox.setText(numberOfDays == null ? "" : numberOfDays.toString());
			metadataFieldTextBox.setText(scheduleInfo.getMetadataField());
		}
		// Runs after the panels exist, because it also sets their visibility.
		setScheduleTypes(entityType, nDays);

		scheduleTypeListBox.addChangeHandler(new ChangeHandler()
		{
			public void onChange(ChangeEvent event)
			{
				// The panels change before the listener runs, so the listener sees the new state.
				showFields();
				if (valueChangeListener != null)
				{
					valueChangeListener.valueChanged(isNDays());
				}
			}
		});

		initWidget(mainPanel);
	}

	public ScheduleInfo getScheduleInfo()
	{
		ScheduleInfo scheduleInfo = new ScheduleInfo();
		// Builds a new object on each call; the unused type's fields stay null.
		if (isNDays())
		{
			scheduleInfo.setScheduleType(ScheduleType.N_DAYS_FROM_METADATA);
			// Null when the text does not parse; validate reports that case.
			scheduleInfo.setNumberOfDays(getNumberOfDays());
			scheduleInfo.setMetadataField(metadataFieldTextBox.getText().trim());
		}
		else
		{
			scheduleInfo.setScheduleType(ScheduleType.RECURRING);
			scheduleInfo.setCronExpression(cronExpressionTextBox.getText().trim());
		}
		return scheduleInfo;
	}

	/**
	 * The cron syntax itself is the back end's to check.
	 * 
	 * @return List of validation failure reason messages.
	 */
	public List<String> validate()
	{
		List<String> messages = new ArrayList<String>();
		// Only the selected type's fields are checked; N_DAYS with "abc" days and no metadata
		// field gives two messages and ignores a blank cron box.
		if (!isNDays() && Common.isBlank(cronExpressionTextBox.getText()))
		{
			messages.add(constants.cronExpressionIsRequired());
		}
		if (isNDays() && getNumberOfDays() == null)
		{
			messages.add(constants.numberOfDaysMustBeNumber());
		}
		if (isNDays() && Common.isBlank(metadataFieldTextBox.getText()))
		{
			messages.add(constants.metadataFieldIsRequired());
		}
		return messages;
	}

	/**
	 * Offers the schedule types allowed for the entity type. If the chosen one is no longer
	 * offered, falls back to RECURRING and tells the listener.
	 */
	public void setEntityType(String entityType)
	{
		// Read before rebuilding, because clearing the list loses the selection.
		boolean nDays = isNDays();
		setScheduleTypes(entityType, nDays);
		// With N_DAYS selected and the type changing from SOURCE to a non-partner type, only
		// RECURRING remains and the listener gets false; between two partner types the choice is
		// kept and no call is made.
		if (nDays && !isNDays() && valueChangeListener != null)
		{
			valueChangeListener.valueChanged(false);
		}
	}

	public void setValueChangeListener(ValueChangeListener listener)
	{
		this.valueChangeListener = listener;
	}

	/**
	 * @return True for the partner types (SELF, SOURCE, DISTRIBUTION), the only ones with titles.
	 */
	static boolean isPartnerType(String entityType)
	{
		// Exact, case-sensitive match; null is not a partner type.
		return "SELF".equals(entityType) || "SOURCE".equals(entityType) || "DISTRIBUTION".equals(entityType);
	}

	/**
	 * N_DAYS_FROM_METADATA counts from the metadata of titles, so it is offered for partner types
	 * only; it is selected if nDays and offered, RECURRING otherwise.
	 */
	private void setScheduleTypes(String entityType, boolean nDays)
	{
		// Rebuilt from scratch so that the second item appears or disappears with the entity type.
		scheduleTypeListBox.clear();
		scheduleTypeListBox.addItem(constants.scheduleTypeRecurring());
		if (isPartnerType(entityType))
		{
			scheduleTypeListBox.addItem(constants.scheduleTypeNDaysFromMetadata());
		}
		// Index 1 is chosen only when that item exists.
		scheduleTypeListBox.setSelectedIndex(nDays && isPartnerType(entityType) ? 1 : 0);
		showFields();
	}

	private void showFields()
	{
		recurringPanel.setVisible(!isNDays());
		nDaysPanel.setVisible(isNDays());
	}

	/**
	 * @return True if N_DAYS_FROM_METADATA is selected.
	 */
	private boolean isNDays()
	{
		// Depends on the order set in setScheduleTypes; with only RECURRING listed, the index is
		// never 1.
		return scheduleTypeListBox.getSelectedIndex() == 1;
	}

	/**
	 * @return The number of days, or null when the text is not a whole number.
	 */
	private Integer getNumberOfDays()
	{
		try
		{
			// Trimmed text; "", "7.5" and values outside the int range give null.
			return Integer.valueOf(numberOfDaysTextBox.getText().trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
