/*
 * Operations on schedules; each constant's name() ends a role name that Common checks.
 */
package com.ericsson.cms.scheduling.ui.client;

/**
 * Actions that a user may be authorized to perform on schedules of an entity type.
 */
public enum Action {
    ACTIVATE, INACTIVATE, EXECUTE, DELETE, CREATE, MODIFY, VIEW
}
