/*
 * Stand-in for the portal widget toolkit's CheckBoxWidget: a plain GWT CheckBox.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.CheckBox;

public class CheckBoxWidget extends CheckBox {

    public CheckBoxWidget() {
    }
}
