/*
 * Stand-in for the scheduler's exception for a schedule it does not accept.
 */
package com.ericsson.cms.scheduler;

public class InvalidScheduleException extends Exception {

    public InvalidScheduleException(String message) {
        super(message);
    }
}
