/*
 * Static helper that shortens association descriptions to the pixel width of a list column,
 * judging fit from a fixed average character width.
 */
package com.ericsson.cms.scheduling.ui.client;

/**
 * Helpers for the schedules list.
 */
public final class SchedulesListUtils {

    /**
     * Average width of a character of the list's font, in pixels.
     */
    private static final int AVERAGE_CHAR_WIDTH_PX = 7;

    private static final String ELLIPSIS = "...";

    private SchedulesListUtils() {
    }

    /**
     * Cuts the association description to what fits in the given width.
     * 
     * @param description
     *            the association description.
     * @param widthPx
     *            the width available, in pixels; 0 or less when the table is not measured.
     * @return the description, ending in "..." when cut; "" for null.
     */
    public static String getTruncatedAssociationDescription(final String description, final int widthPx) {
        if (description == null) {
            return "";
        }
        // Estimated capacity, rounded down by integer division: 70 px / 7 = 10 characters.
        final int maxChars = widthPx / AVERAGE_CHAR_WIDTH_PX;
        if (widthPx <= 0 || description.length() <= maxChars) {
            return description;
        }
        // Leaves room for the ellipsis so the result is maxChars long; 15 characters in 70 px give
        // the first 7 plus "...", and with fewer than 3 characters of room only "..." remains.
        return description.substring(0, Math.max(0, maxChars - ELLIPSIS.length())) + ELLIPSIS;
    }
}
