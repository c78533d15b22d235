/*
 * Stand-in for the portal widget toolkit's VerticalContainer: a plain GWT VerticalPanel.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.VerticalPanel;

public class VerticalContainer extends VerticalPanel {
}
