/*
 * Common JSONObject subtype that the response types in this package extend.
 */
package com.app.xml;

import org.json.JSONObject;

public class BaseJson extends JSONObject {
}
