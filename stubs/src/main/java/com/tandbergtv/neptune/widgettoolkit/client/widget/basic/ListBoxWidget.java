/*
 * Stand-in for the portal widget toolkit's ListBoxWidget: a plain GWT ListBox.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.ListBox;

public class ListBoxWidget extends ListBox {

    public ListBoxWidget() {
    }
}
