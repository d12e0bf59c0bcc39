/*
 * Lets the office control classes use the shared storage root and permission constants.
 */
package com.almetix.iappoffice;

public interface constant extends com.almetix.common.constant {
}
