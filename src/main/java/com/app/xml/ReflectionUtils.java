/*
 * Reflection helpers that find a named field or method on a class or any superclass below Object
 * and make it accessible. They then read and replace a field or invoke a static method. Failures
 * are reported through LogUtil.log and give null instead of being thrown.
 */
package com.app.xml;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static Object swapStaticField(Class<?> theClass, String fieldName, Object value) {
		try {
			Object theValue = null;
			
			Class targetClass = theClass; 
			
			// Searches from the given class upward. A class without the field makes
			// getDeclaredField throw, which is logged before moving to the parent.
			while (targetClass != Object.class) {
				try {
					Field f = targetClass.getDeclaredField(fieldName);
					if (f != null) {
						f.setAccessible(true);
						theValue = f.get(null);
						f.set(null, value);
						
						// Returns the previous value; null means either that value was null or no
						// field was found.
						return theValue;
					}
				}
				catch (Exception e) {
					LogUtil.log("ReflectionUtils", "" + e.getMessage());
				}
				
				targetClass = targetClass.getSuperclass();
			}
		}
		catch (Exception e) {
			LogUtil.log("ReflectionUtils", "" + e.getMessage());
		}
		
		return null;
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static Object swapField(Object target, String fieldName, Object value) {
		try {
			Object theValue = null;
			
			// Uses the target's runtime class, so a null target lands in the outer catch and
			// returns null.
			Class targetClass = target.getClass(); 
			
			while (targetClass != Object.class) {
				try {
					Field f = targetClass.getDeclaredField(fieldName);
					if (f != null) {
						f.setAccessible(true);
						theValue = f.get(target);
						f.set(target, value);
						
						return theValue;
					}
				}
				catch (Exception e) {
					LogUtil.log("ReflectionUtils", "" + e.getMessage());
				}
				
				targetClass = targetClass.getSuperclass();
			}
		}
		catch (Exception e) {
			LogUtil.log("ReflectionUtils", "" + e.getMessage());
		}
		
		return null;
	}
	
	
	public static Object invokeStatic(Method method, Object... args) {
		Object returnValue = null;
		
		if (method != null) {
			try {
				method.setAccessible(true);
				// Errors from access or from the invoked method are logged and leave the result
				// null.
				returnValue = method.invoke(null, args);
			}
			catch (Exception e) {
				LogUtil.log("ReflectionUtils", "" + e.getMessage());
			}
		}
		
		return returnValue;
	}
	
	public static Method findMethod(Class<?> theClass, String methodName, Class<?>[] parameterTypes) {
		try {
			@SuppressWarnings({"rawtypes", "unchecked"})
			Class targetClass = theClass; 
			
			while (targetClass != Object.class) {
				try {
					// Unlike the field helpers, lookup misses here are skipped silently while
					// climbing.
					Method m = targetClass.getDeclaredMethod(methodName, parameterTypes);
					if (m != null) {
						m.setAccessible(true);
						return m;
					}
				}
				catch (Exception e) {
					//ignore
				}
				
				targetClass = targetClass.getSuperclass();
			}
		}
		catch (Exception e) {
			LogUtil.log("ReflectionUtils", "" + e.getMessage());
		}
		
		return null;
	}
}
