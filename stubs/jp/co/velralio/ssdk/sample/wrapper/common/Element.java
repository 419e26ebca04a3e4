// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.json.EncodedException;
import jp.co.velralio.ssdk.sample.wrapper.json.JsonUtils;

/**
 * Base of the body classes: a typed view over one decoded JSON object. Getters read the map the
 * view was made with and setters write into that same map (no copy). Numbers are read as
 * {@code Integer} whatever Number the map holds (BigDecimal from the decoder, Integer from a
 * setter); a string of digits also reads as a number.
 */
public abstract class Element {

    protected final Map<String, Object> values;

    protected Element(Map<String, Object> values) {
        this.values = (values != null) ? values : new LinkedHashMap<String, Object>();
    }

    /** @return the viewed map itself */
    public Map<String, Object> getValues() {
        return values;
    }

    /** @return the viewed map as compact JSON */
    public String toEntityString() {
        try {
            return JsonUtils.getEncoder().encode(values);
        } catch (EncodedException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Content-based: the JSON of the viewed map. */
    @Override
    public String toString() {
        try {
            return JsonUtils.getEncoder().encode(values);
        } catch (EncodedException e) {
            return values.toString();
        }
    }

    protected String getString(String key) {
        return asString(values.get(key));
    }

    protected Integer getInteger(String key) {
        return asInteger(values.get(key));
    }

    protected Boolean getBoolean(String key) {
        Object v = values.get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if ("true".equals(v)) {
            return Boolean.TRUE;
        }
        if ("false".equals(v)) {
            return Boolean.FALSE;
        }
        return null;
    }

    protected List<String> getStringList(String key) {
        Object v = values.get(key);
        if (!(v instanceof List)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (Object o : (List<?>) v) {
            list.add(asString(o));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> getMap(String key) {
        Object v = values.get(key);
        return (v instanceof Map) ? (Map<String, Object>) v : null;
    }

    /** @return a view over the nested object, or null when the member is absent */
    protected <E> E getElement(String key, Factory<E> factory) {
        Map<String, Object> map = getMap(key);
        return (map == null) ? null : factory.create(map);
    }

    /** @return views over the nested array's objects, or null when the member is absent */
    protected <E> List<E> getElementList(String key, Factory<E> factory) {
        Object v = values.get(key);
        return (v instanceof List) ? ArrayElement.toViews((List<?>) v, factory) : null;
    }

    protected void put(String key, Object value) {
        values.put(key, value);
    }

    static String asString(Object v) {
        if (v == null || v instanceof Map || v instanceof List) {
            return null;
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        return v.toString();
    }

    static Integer asInteger(Object v) {
        if (v instanceof Integer) {
            return (Integer) v;
        }
        if (v instanceof Number) {
            return Integer.valueOf(((Number) v).intValue());
        }
        if (v instanceof String) {
            try {
                return Integer.valueOf(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** Makes a view over a decoded JSON object (every body class has such a constructor). */
    public interface Factory<E> {
        E create(Map<String, Object> map);
    }
}
