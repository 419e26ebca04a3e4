// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

/** Thrown for a response whose status is not 2xx. */
public class InvalidResponseException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int statusCode;
    private final transient Response<?> response;
    private final transient ErrorResponseBody body;

    /**
     * @param body the decoded error body, or null when the response had none
     */
    public InvalidResponseException(int statusCode, Response<?> response, ErrorResponseBody body) {
        super(message(statusCode, body));
        this.statusCode = statusCode;
        this.response = response;
        this.body = body;
    }

    private static String message(int statusCode, ErrorResponseBody body) {
        StringBuilder sb = new StringBuilder("status ").append(statusCode);
        if (body != null) {
            for (ErrorResponseBody.Errors e : body.getErrors()) {
                sb.append(", ").append(e.getMessageId()).append(": ").append(e.getMessage());
            }
        }
        return sb.toString();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Response<?> getResponse() {
        return response;
    }

    public boolean hasBody() {
        return body != null;
    }

    public ErrorResponseBody getBody() {
        return body;
    }
}
