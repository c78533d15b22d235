/*
 * Stand-in for the portal widget toolkit's HorizontalContainer: a plain GWT HorizontalPanel.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.HorizontalPanel;

public class HorizontalContainer extends HorizontalPanel {
}
