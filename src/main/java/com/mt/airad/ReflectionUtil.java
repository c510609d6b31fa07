package com.mt.airad;

import java.lang.reflect.Field;

class ReflectionUtil {
	/**
	 * Sets the named field, looked up from the object's class up its superclasses; false when
	 * none has it or it cannot be set.
	 */
	protected static boolean setField(Object target, String name, Object value) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				// setAccessible allows private fields. The first class up the chain that declares
				// the name wins, and same-named fields further up are never touched.
				field.setAccessible(true);
				field.set(target, value);
				return true;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
}
