/*
 * Form section for a schedule's association: an entity type chosen from a list box, and entity IDs
 * typed as comma-separated text. The list box is filled asynchronously from the scheduler service.
 * Until the reply arrives, getEntityType falls back to the type passed in and display names fall
 * back to the raw type. The owning page reads getEntityType and getEntities, calls validate before
 * saving, and registers a ValueChangeListener to hear when the user picks another type.
 */
package com.ericsson.cms.scheduling.ui.client.detailsPage;

import com.ericsson.cms.scheduling.ui.client.common.Common;
import com.ericsson.cms.scheduling.ui.client.common.SchedulingConstants;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerService;
import com.ericsson.cms.scheduling.ui.client.service.IUISchedulerServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.tandbergtv.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.basic.TextBoxWidget;
import com.tandbergtv.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.tandbergtv.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Section showing what a schedule is associated with: an entity type and entity IDs.
 */
public class EntityAssociationWidget extends Composite
{
	/**
	 * Told when the user picks another entity type.
	 */
	public interface ValueChangeListener
	{
		void valueChanged(String entityType);
	}

	/**
	 * GWT RPC proxy created by deferred binding; each widget instance makes its own call.
	 */
	private IUISchedulerServiceAsync service = GWT.create(IUISchedulerService.class);
	private SchedulingConstants constants = GWT.create(SchedulingConstants.class);

	private ListBoxWidget entityTypeListBox = new ListBoxWidget();
	private TextBoxWidget entitiesTextBox = new TextBoxWidget();
	private ValueChangeListener valueChangeListener;
	/**
	 * The type passed in; getEntityType returns it while the list box has no selection, and it
	 * preselects the matching item once the list has loaded.
	 */
	private String entityType;

	// Entity type to display name, null until loaded
	private Map<String, String> entityTypes;

	public EntityAssociationWidget(String entityType, Set<Long> entities)
	{
		this.entityType = entityType;

		VerticalContainer mainPanel = new VerticalContainer();
		mainPanel.add(new HeaderPanel(constants.headingAssociation()));
		mainPanel.add(new LabelWidget(constants.entityType()));
		mainPanel.add(entityTypeListBox);
		mainPanel.add(new LabelWidget(constants.entityIds()));
		mainPanel.add(entitiesTextBox);

		if (entities != null)
		{
			// Joins the IDs in set iteration order, so 3 and 5 become "3, 5"; a null set leaves
			// the box empty.
			StringBuilder text = new StringBuilder();
			for (Long entity : entities)
			{
				text.append(text.length() > 0 ? ", " : "").append(entity);
			}
			entitiesTextBox.setText(text.toString());
		}

		entityTypeListBox.addChangeHandler(new ChangeHandler()
		{
			public void onChange(ChangeEvent event)
			{
				if (valueChangeListener != null)
				{
					// Passes the key of the newly selected item, not its display name.
					valueChangeListener.valueChanged(getEntityType());
				}
			}
		});

		// The reply arrives after the constructor returns; on failure the list stays empty and
		// only an alert is shown.
		service.getAllEntityTypes(new NeptuneAsyncCallback<Map<String, String>>()
		{
			@Override
			public void onNeptuneFailure(Throwable caught)
			{
				Window.alert("Getting entity types failed." + Common.getFailureMessageSuffix(caught));
			}

			@Override
			public void onNeptuneSuccess(Map<String, String> result)
			{
				// Stored before the list is filled, so getEntityTypeDisplayName works as soon as
				// items exist.
				entityTypes = result;
				for (Map.Entry<String, String> entry : result.entrySet())
				{
					// The display name becomes the item text and the key its value, in the map's
					// iteration order.
					entityTypeListBox.addItem(entry.getValue(), entry.getKey());
					if (entry.getKey().equals(entityType))
					{
						entityTypeListBox.setSelectedIndex(entityTypeListBox.getItemCount() - 1);
					}
				}
			}
		});

		initWidget(mainPanel);
	}

	/**
	 * @return The selected entity type; the given one until the list has loaded.
	 */
	public String getEntityType()
	{
		int index = entityTypeListBox.getSelectedIndex();
		// A negative index means nothing is selected, for example before the reply.
		return (index < 0) ? entityType : entityTypeListBox.getValue(index);
	}

	/**
	 * @return IDs in the text box; text that is not a whole number is left out.
	 */
	public Set<Long> getEntities()
	{
		// " 4, x, 4,,9" gives {4, 9}: duplicates collapse and blank or non-numeric parts are
		// dropped, so an empty box gives an empty set.
		Set<Long> entities = new HashSet<Long>();
		for (String id : entitiesTextBox.getText().split(","))
		{
			Long entity = parse(id);
			if (entity != null)
			{
				entities.add(entity);
			}
		}
		return entities;
	}

	/**
	 * @return Display name of the entity type, or the type itself while that is unknown.
	 */
	public String getEntityTypeDisplayName(String entityType)
	{
		if (entityTypes != null && entityTypes.containsKey(entityType))
		{
			return entityTypes.get(entityType);
		}
		return entityType;
	}

	/**
	 * @return List of validation failure reason messages.
	 */
	public List<String> validate()
	{
		List<String> messages = new ArrayList<String>();
		// Blank parts, as in "1,,2", pass; the first part that does not parse adds one message and
		// ends the scan.
		for (String id : entitiesTextBox.getText().split(","))
		{
			if (!Common.isBlank(id) && parse(id) == null)
			{
				messages.add(constants.entityIdsMustBeNumbers());
				break;
			}
		}
		return messages;
	}

	public void setValueChangeListener(ValueChangeListener listener)
	{
		this.valueChangeListener = listener;
	}

	/**
	 * @return The ID, or null when the text is not a whole number.
	 */
	private static Long parse(String id)
	{
		try
		{
			// Trimming lets "1, 2" parse; decimals, text and numbers outside the long range throw
			// and give null.
			return Long.valueOf(id.trim());
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
}
