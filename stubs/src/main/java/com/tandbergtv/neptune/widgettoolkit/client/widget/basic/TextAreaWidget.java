/*
 * Stand-in for the portal widget toolkit's TextAreaWidget: a plain GWT TextArea.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.TextArea;

public class TextAreaWidget extends TextArea {

    public TextAreaWidget() {
    }
}
