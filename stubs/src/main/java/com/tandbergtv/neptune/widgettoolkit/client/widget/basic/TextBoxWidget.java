/*
 * Stand-in for the portal widget toolkit's TextBoxWidget: a plain GWT TextBox.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.TextBox;

public class TextBoxWidget extends TextBox {

    public TextBoxWidget() {
    }
}
