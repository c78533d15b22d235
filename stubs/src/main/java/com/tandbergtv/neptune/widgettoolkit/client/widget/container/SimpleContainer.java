/*
 * Stand-in for the portal widget toolkit's SimpleContainer: a plain GWT SimplePanel.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.SimplePanel;

public class SimpleContainer extends SimplePanel {
}
