/*
 * Stand-in for the portal widget toolkit's HeaderPanel: shows a page heading.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.composite;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;

public class HeaderPanel extends Composite {

    public HeaderPanel(String text) {
        HTML heading = new HTML();
        heading.setHTML("<h2></h2>");
        heading.getElement().getFirstChildElement().setInnerText(text);
        initWidget(heading);
    }
}
