// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

import java.util.List;
import java.util.Map;

/**
 * Body of an error response:
 * {"errors":[{"messageId":"error.x","message":"..."}],
 *  "messageDetails":[{"message":"...","additionalInfo":[{"id":"tray_id","value":["..."]}]}]}.
 */
public class ErrorResponseBody extends Element {

    public ErrorResponseBody(Map<String, Object> values) {
        super(values);
    }

    /** @return the errors; empty (never null) when the body has none */
    public ErrorsArray getErrors() {
        return new ErrorsArray(getList("errors"));
    }

    /** @return the message details, or null when the body has none */
    public MessageDetailsArray getMessageDetails() {
        List<?> list = getList("messageDetails");
        return (list == null) ? null : new MessageDetailsArray(list);
    }

    private List<?> getList(String key) {
        Object v = values.get(key);
        return (v instanceof List) ? (List<?>) v : null;
    }

    public static class ErrorsArray extends ArrayElement<Errors> {
        public ErrorsArray(List<?> values) {
            super(values, Errors::new);
        }
    }

    public static class Errors extends Element {
        public Errors(Map<String, Object> values) {
            super(values);
        }

        public String getMessageId() {
            return getString("messageId");
        }

        public String getMessage() {
            return getString("message");
        }
    }

    public static class MessageDetailsArray extends ArrayElement<MessageDetails> {
        public MessageDetailsArray(List<?> values) {
            super(values, MessageDetails::new);
        }
    }

    public static class MessageDetails extends Element {
        public MessageDetails(Map<String, Object> values) {
            super(values);
        }

        public String getMessage() {
            return getString("message");
        }

        /** @return the additional info, or null when absent */
        public AdditioanalInfoArray getAdditionalInfo() {
            Object v = values.get("additionalInfo");
            return (v instanceof List) ? new AdditioanalInfoArray((List<?>) v) : null;
        }
    }

    /** (Name spelt as the app spells it.) */
    public static class AdditioanalInfoArray extends ArrayElement<AdditionalInfo> {
        public AdditioanalInfoArray(List<?> values) {
            super(values, AdditionalInfo::new);
        }
    }

    public static class AdditionalInfo extends Element {
        public AdditionalInfo(Map<String, Object> values) {
            super(values);
        }

        public String getId() {
            return getString("id");
        }

        public List<String> getValue() {
            return getStringList("value");
        }
    }
}
