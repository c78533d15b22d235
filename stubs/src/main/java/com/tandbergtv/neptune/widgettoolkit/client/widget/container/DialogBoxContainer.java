/*
 * Stand-in for the portal widget toolkit's DialogBoxContainer: a plain GWT DialogBox.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.container;

import com.google.gwt.user.client.ui.DialogBox;

public class DialogBoxContainer extends DialogBox {

    public DialogBoxContainer(boolean autoHide, boolean modal) {
        super(autoHide, modal);
    }
}
