/*
 * Form section for what each run of a schedule does: the work-order template name, the priority,
 * and mapping parameters typed as name=value lines. The mapping parameters panel is visible only
 * when the schedule is associated with titles and the entity type is a partner type. The owning
 * page keeps that visibility current through setEntityType and setAssociatedWithTitles. While the
 * panel is hidden, both getWoMappingParams and validate ignore its text.
 */
package com.ericsson.cms.scheduling.ui.client.detailsPage;

import com.ericsson.cms.scheduling.ui.client.common.Common;
import com.ericsson.cms.scheduling.ui.client.common.SchedulingConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Composite;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.TextAreaWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.TextBoxWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Section showing what each run of a schedule does.
 */
public class ExecutionInfoWidget extends Composite
{
	/**
	 * Listed after the rules item, so PRIORITIES[i] sits at list index i + 1.
	 */
	private static final String[] PRIORITIES = { "LOW", "MEDIUM", "HIGH" };

	private SchedulingConstants constants = GWT.create(SchedulingConstants.class);

	private TextBoxWidget templateNameTextBox = new TextBoxWidget();
	private ListBoxWidget priorityListBox = new ListBoxWidget();
	private TextAreaWidget woMappingParamsTextArea = new TextAreaWidget();
	private VerticalContainer woMappingParamsPanel = new VerticalContainer();
	private String entityType;
	private boolean associatedWithTitles;

	/**
	 * @param priority Priority, "_rules" when the priority rules decide.
	 * @param woMappingParams Work order mapping parameters, may be null.
	 */
	public ExecutionInfoWidget(String entityType, boolean associatedWithTitles, String templateName, String priority,
			Map<String, String> woMappingParams)
	{
		this.entityType = entityType;
		this.associatedWithTitles = associatedWithTitles;

		templateNameTextBox.setText(templateName);

		// Added and selected first, so a null or unrecognised priority shows as the rules item.
		priorityListBox.addItem(constants.priorityRules(), "_rules");
		priorityListBox.setSelectedIndex(0);
		for (String level : PRIORITIES)
		{
			priorityListBox.addItem(level);
			if (level.equals(priority))
			{
				// "HIGH" selects index 3; the match is case-sensitive.
				priorityListBox.setSelectedIndex(priorityListBox.getItemCount() - 1);
			}
		}

		if (woMappingParams != null)
		{
			StringBuilder text = new StringBuilder();
			for (Map.Entry<String, String> entry : woMappingParams.entrySet())
			{
				// Writes one "name=value" line per entry in map iteration order, the same format
				// getWoMappingParams reads back.
				text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
			}
			woMappingParamsTextArea.setText(text.toString());
		}

		VerticalContainer mainPanel = new VerticalContainer();
		mainPanel.add(new HeaderPanel(constants.headingExecution()));
		mainPanel.add(Common.getRequiredFieldName(constants.templateName()));
		mainPanel.add(templateNameTextBox);
		mainPanel.add(new LabelWidget(constants.priority()));
		mainPanel.add(priorityListBox);
		woMappingParamsPanel.add(new LabelWidget(constants.woMappingParams()));
		woMappingParamsPanel.add(woMappingParamsTextArea);
		mainPanel.add(woMappingParamsPanel);
		// Sets the initial visibility from the constructor arguments before the widget is shown.
		showWoMappingParams();

		initWidget(mainPanel);
	}

	public String getTemplateName()
	{
		// Trimmed, so surrounding spaces are not saved and blank text gives "".
		return templateNameTextBox.getText().trim();
	}

	public String getPriority()
	{
		// Returns the selected item's value, which is "_rules" for the first item.
		return priorityListBox.getValue(priorityListBox.getSelectedIndex());
	}

	/**
	 * @return Work order mapping parameters, empty while they are hidden.
	 */
	public Map<String, String> getWoMappingParams()
	{
		Map<String, String> params = new HashMap<String, String>();
		// Hidden parameters give an empty map, so text left over from another entity type is not
		// saved.
		if (woMappingParamsPanel.isVisible())
		{
			for (String line : woMappingParamsTextArea.getText().split("\n"))
			{
				if (isNameValue(line))
				{
					int index = line.indexOf('=');
					// Splits at the first '=', so "path=a=b" maps path to "a=b"; lines without a
					// name are skipped, and a repeated name keeps its last value.
					params.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
				}
			}
		}
		return params;
	}

	/**
	 * @return List of validation failure reason messages.
	 */
	public List<String> validate()
	{
		List<String> messages = new ArrayList<String>();
		// Blank includes spaces only, which matches the trim in getTemplateName.
		if (Common.isBlank(templateNameTextBox.getText()))
		{
			messages.add(constants.templateNameIsRequired());
		}
		if (woMappingParamsPanel.isVisible())
		{
			for (String line : woMappingParamsTextArea.getText().split("\n"))
			{
				// Blank lines pass; the first malformed line adds one message and ends the scan.
				if (!Common.isBlank(line) && !isNameValue(line))
				{
					messages.add(constants.woMappingParamsMustBeNameValue());
					break;
				}
			}
		}
		return messages;
	}

	public void setEntityType(String entityType)
	{
		this.entityType = entityType;
		showWoMappingParams();
	}

	public void setAssociatedWithTitles(boolean associatedWithTitles)
	{
		this.associatedWithTitles = associatedWithTitles;
		showWoMappingParams();
	}

	/**
	 * Mapping parameters are shown only while the schedule is associated with titles of a
	 * partner type.
	 */
	private void showWoMappingParams()
	{
		// Re-evaluated whenever either input changes; a partner type without titles still hides
		// the panel.
		woMappingParamsPanel.setVisible(associatedWithTitles && ScheduleInfoWidget.isPartnerType(entityType));
	}

	/**
	 * @return True if the line is name=value with a non-blank name.
	 */
	private static boolean isNameValue(String line)
	{
		int index = line.indexOf('=');
		// "=x" fails because the index is 0, " =x" fails because the name is blank, and a line
		// with no '=' gets -1 and fails; "a=" passes with an empty value.
		return index > 0 && !Common.isBlank(line.substring(0, index));
	}
}
