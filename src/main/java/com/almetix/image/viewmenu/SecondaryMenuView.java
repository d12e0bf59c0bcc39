/*
 * Declares SecondaryMenuView as an empty class with no fields, constructors or methods.
 */
package com.almetix.image.viewmenu;

public class SecondaryMenuView {

}
