/*
 * Stand-in for the portal widget toolkit's MultiTaskBusyIndicator: a busy popup that counts its
 * tasks. Each center() adds one and shows it, each hide() ends one, and it closes when none is left.
 */
package com.tandbergtv.neptune.widgettoolkit.client.widget.composite;

public class MultiTaskBusyIndicator extends BusyIndicator {

    private int tasks;

    public MultiTaskBusyIndicator() {
        super(true);
    }

    @Override
    public void center() {
        tasks++;
        super.center();
    }

    @Override
    public void hide() {
        if (tasks > 0) {
            tasks--;
        }
        if (tasks == 0) {
            super.hide();
        }
    }
}
