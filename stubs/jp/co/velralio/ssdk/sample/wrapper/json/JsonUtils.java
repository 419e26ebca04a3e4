// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.json;

import java.math.BigDecimal;
import java.util.Map;

import jp.co.velralio.ssdk.sample.wrapper.common.Element;

/**
 * JSON helpers. {@link #getEncoder()} gives the encoder that writes maps, lists, strings, numbers,
 * booleans and null as compact JSON (no blanks between tokens).
 */
public final class JsonUtils {

    private static final Encoder ENCODER = new Encoder();

    private JsonUtils() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    /**
     * Writes a value as JSON. Maps become objects (keys by {@code String.valueOf}), Iterables and
     * object arrays become arrays, body views ({@link Element}) become the object they view,
     * CharSequences and Characters become strings, Numbers and Booleans stay as they are. Anything
     * else, and NaN or infinite numbers, throw {@link EncodedException}.
     */
    public static final class Encoder {

        private Encoder() {
        }

        public String encode(Object value) throws EncodedException {
            StringBuilder sb = new StringBuilder();
            write(sb, value);
            return sb.toString();
        }

        private void write(StringBuilder sb, Object value) throws EncodedException {
            if (value == null) {
                sb.append("null");
            } else if (value instanceof CharSequence || value instanceof Character) {
                writeString(sb, value.toString());
            } else if (value instanceof Boolean) {
                sb.append(value.toString());
            } else if (value instanceof Number) {
                writeNumber(sb, (Number) value);
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    writeString(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (value instanceof Iterable) {
                sb.append('[');
                boolean first = true;
                for (Object o : (Iterable<?>) value) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else if (value instanceof Object[]) {
                sb.append('[');
                Object[] array = (Object[]) value;
                for (int i = 0; i < array.length; i++) {
                    if (i > 0) {
                        sb.append(',');
                    }
                    write(sb, array[i]);
                }
                sb.append(']');
            } else if (value instanceof Element) {
                write(sb, ((Element) value).getValues());
            } else {
                throw new EncodedException("cannot encode " + value.getClass().getName());
            }
        }

        private void writeNumber(StringBuilder sb, Number n) throws EncodedException {
            if (n instanceof BigDecimal) {
                sb.append(((BigDecimal) n).toPlainString());
            } else if (n instanceof Double || n instanceof Float) {
                double d = n.doubleValue();
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    throw new EncodedException("cannot encode " + n);
                }
                sb.append(BigDecimal.valueOf(d).stripTrailingZeros().toPlainString());
            } else {
                sb.append(n.toString());
            }
        }

        private void writeString(StringBuilder sb, String s) {
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
                }
            }
            sb.append('"');
        }
    }
}
