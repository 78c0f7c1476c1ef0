/*
 * Abstract contract for inspecting record classes: detecting them, reading component names, and
 * locating the canonical constructor and a field's accessor method.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class RecordReflector {
   public abstract Constructor getCanonicalRecordConstructor(Class recordClass);

   public abstract String[] getRecordComponentNames(Class recordClass);

   public abstract boolean isRecord(Class type);

   public abstract Method getAccessor(Class<?> recordClass, Field field);
}
