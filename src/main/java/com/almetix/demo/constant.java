/*
 * Lets the demo classes use the shared storage root and permission constants.
 */
package com.almetix.demo;

public interface constant extends com.almetix.common.constant {
}
