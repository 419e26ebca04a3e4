// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.json;

/**
 * Thrown when a value cannot be written as JSON (a type JSON has no form for, or a number that is
 * not finite).
 */
public class EncodedException extends Exception {

    private static final long serialVersionUID = 1L;

    public EncodedException(String message) {
        super(message);
    }
}
