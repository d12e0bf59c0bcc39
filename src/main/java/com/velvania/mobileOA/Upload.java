/*
 * Declares public class Upload with no members beyond Java's implicit default constructor.
 */
package com.velvania.mobileOA;

public class Upload 
{	
}
