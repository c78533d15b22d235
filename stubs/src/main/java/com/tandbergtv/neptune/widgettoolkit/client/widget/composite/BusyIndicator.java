/*
 * Stand-in for the portal widget toolkit's BusyIndicator: a "busy" popup shown by center() and
 * closed by hide().
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.composite;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;

public class BusyIndicator extends PopupPanel {

    public BusyIndicator(boolean modal) {
        super(false, modal);
        setWidget(new Label("Busy..."));
    }
}
