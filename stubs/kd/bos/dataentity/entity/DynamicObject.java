// Stand-in for the Kingdee platform's DynamicObject: values by name.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public Object getPkValue() {
        return get("id");
    }

    public long getLong(String name) {
        Object value = get(name);
        return value instanceof Number number ? number.longValue() : value == null ? 0 : Long.parseLong(value.toString());
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String name) {
        String value = getString(name);
        return "1".equals(value) || "true".equals(value);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }
}
