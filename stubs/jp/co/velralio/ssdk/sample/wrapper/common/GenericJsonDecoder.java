// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes JSON text. Objects become {@code LinkedHashMap<String, Object>} (member order kept),
 * arrays {@code ArrayList<Object>}, strings {@code String}, true/false {@code Boolean}, null
 * {@code null}, and every number a {@code java.math.BigDecimal} (typed getters of the body views
 * turn numbers into {@code Integer}).
 */
public final class GenericJsonDecoder {

    private GenericJsonDecoder() {
    }

    /**
     * @return the decoded object; an empty map when the text is null, not JSON, or not an object
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> decodeToMap(String json) {
        if (json != null) {
            try {
                Object value = decode(json);
                if (value instanceof Map) {
                    return (Map<String, Object>) value;
                }
            } catch (IllegalArgumentException e) {
                // not JSON: fall through to the empty map
            }
        }
        return new LinkedHashMap<String, Object>();
    }

    /**
     * @return the decoded value of any JSON text
     * @throws IllegalArgumentException when the text is not JSON
     */
    public static Object decode(String json) {
        Parser p = new Parser(json);
        p.skipBlanks();
        Object value = p.readValue();
        p.skipBlanks();
        if (p.pos != json.length()) {
            throw p.error("trailing text");
        }
        return value;
    }

    private static final class Parser {
        private final String s;
        private int pos;

        Parser(String s) {
            this.s = s;
        }

        IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + pos);
        }

        void skipBlanks() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        char next() {
            if (pos >= s.length()) {
                throw error("unexpected end");
            }
            return s.charAt(pos++);
        }

        Object readValue() {
            if (pos >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(pos);
            switch (c) {
            case '{':
                return readObject();
            case '[':
                return readArray();
            case '"':
                return readString();
            case 't':
                return readWord("true", Boolean.TRUE);
            case 'f':
                return readWord("false", Boolean.FALSE);
            case 'n':
                return readWord("null", null);
            default:
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return readNumber();
                }
                throw error("unexpected '" + c + "'");
            }
        }

        Object readWord(String word, Object value) {
            if (!s.startsWith(word, pos)) {
                throw error("unexpected word");
            }
            pos += word.length();
            return value;
        }

        Map<String, Object> readObject() {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            pos++;
            skipBlanks();
            if (pos < s.length() && s.charAt(pos) == '}') {
                pos++;
                return map;
            }
            while (true) {
                skipBlanks();
                if (pos >= s.length() || s.charAt(pos) != '"') {
                    throw error("member name expected");
                }
                String key = readString();
                skipBlanks();
                if (next() != ':') {
                    throw error("':' expected");
                }
                skipBlanks();
                map.put(key, readValue());
                skipBlanks();
                char c = next();
                if (c == '}') {
                    return map;
                }
                if (c != ',') {
                    throw error("',' or '}' expected");
                }
            }
        }

        List<Object> readArray() {
            List<Object> list = new ArrayList<Object>();
            pos++;
            skipBlanks();
            if (pos < s.length() && s.charAt(pos) == ']') {
                pos++;
                return list;
            }
            while (true) {
                skipBlanks();
                list.add(readValue());
                skipBlanks();
                char c = next();
                if (c == ']') {
                    return list;
                }
                if (c != ',') {
                    throw error("',' or ']' expected");
                }
            }
        }

        String readString() {
            StringBuilder sb = new StringBuilder();
            pos++;
            while (true) {
                char c = next();
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = next();
                switch (e) {
                case '"':
                case '\\':
                case '/':
                    sb.append(e);
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'u':
                    if (pos + 4 > s.length()) {
                        throw error("bad escape");
                    }
                    try {
                        sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException ex) {
                        throw error("bad escape");
                    }
                    pos += 4;
                    break;
                default:
                    throw error("bad escape");
                }
            }
        }

        BigDecimal readNumber() {
            int start = pos;
            while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
                pos++;
            }
            try {
                return new BigDecimal(s.substring(start, pos));
            } catch (NumberFormatException e) {
                throw error("bad number");
            }
        }
    }
}
