/*
 * Stand-in for the portal widget toolkit's LabelWidget: a plain GWT Label.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Label;

public class LabelWidget extends Label {

    public LabelWidget() {
    }

    public LabelWidget(String text) {
        super(text);
    }
}
