/*
 * Stand-in for the portal widget toolkit's HyperlinkWidget: a plain GWT Hyperlink to a history token.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Hyperlink;

public class HyperlinkWidget extends Hyperlink {

    public HyperlinkWidget(String text, String historyToken) {
        super(text, historyToken);
    }
}
