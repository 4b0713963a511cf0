package com.briravo.okhttputils.utils.reflectbinding;

import java.lang.reflect.Field;

/**
 * Reads a list item's field by name for GodBaseAdapter2, which names the field in each child
 * view's tag.
 */
public class ReflectField {
    private static final ReflectField INSTANCE = new ReflectField();

    public static ReflectField getInstance() {
        return INSTANCE;
    }

    /**
     * @return the value of the field named fieldName in data (declared in its class or a
     * superclass) as text, or null when there is no such field or it is null. position and
     * index identify the caller's item and view and do not change the result.
     */
    public String getFieldName(int position, int index, Object data, String fieldName) {
        if (data == null || fieldName == null) {
            return null;
        }
        for (Class<?> type = data.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(data);
                return value == null ? null : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
