/*
 * Stand-in for the portal's licensing exception: the licence could not be read.
 */
package com.tandbergtv.neptune.licensing;

public class InvalidLicenseException extends Exception {

    public InvalidLicenseException(String message) {
        super(message);
    }
}
