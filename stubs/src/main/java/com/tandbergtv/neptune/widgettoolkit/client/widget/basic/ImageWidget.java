/*
 * Stand-in for the portal widget toolkit's ImageWidget: a plain GWT Image.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.basic;

import com.google.gwt.user.client.ui.Image;

public class ImageWidget extends Image {

    public ImageWidget(String url) {
        super(url);
    }
}
