/*
 * Checked exception that carries the back end's reasons for rejecting a schedule as a map from
 * reason code to detail; IsSerializable lets it cross GWT RPC.
 */
package com.ericsson.cms.scheduling.ui.client.common;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.HashMap;
import java.util.Map;

/**
 * Raised when the back end rejects a schedule.
 */
public class UiInvalidScheduleException extends Exception implements IsSerializable {

    /**
     * Reason code to detail.
     */
    private HashMap<String, String> reasons = new HashMap<String, String>();

    /**
     * No-argument constructor for GWT serialization; it leaves reasons empty.
     */
    public UiInvalidScheduleException() {
    }

    public UiInvalidScheduleException(final String reasonCode, final String detail) {
        super(detail);
        this.reasons.put(reasonCode, detail);
    }

    public Map<String, String> getReasons() {
        return this.reasons;
    }
}
