/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.wellebex.mobile.daxd.bean.modle;

public class ResponseBean
{
}
