/*
 * Turns a piece of text into a Resolution.
 */
package com.app.xml;

public interface Resolver {
	Resolution resolve(String text);
}
