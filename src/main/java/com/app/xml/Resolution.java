/*
 * An empty class with no fields or methods.
 */
package com.app.xml;

public class Resolution {
}
