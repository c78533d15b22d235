/*
 * Stand-in for the portal widget toolkit's ButtonWidget: a plain GWT Button.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Button;

public class ButtonWidget extends Button {

    public ButtonWidget(String text) {
        super(text);
    }
}
