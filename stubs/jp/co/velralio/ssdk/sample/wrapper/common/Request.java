// Replacement for the printer SDK's REST client library class, written from the app's calls.
package jp.co.velralio.ssdk.sample.wrapper.common;

/**
 * One request: header fields, an optional query and an optional body. The body is a body class
 * (sent as its {@code toEntityString()}), a Map or List (sent as JSON) or a String (sent as is).
 */
public class Request {

    private RequestHeader header = new RequestHeader();
    private RequestQuery query;
    private Object body;

    public void setHeader(RequestHeader header) {
        this.header = (header != null) ? header : new RequestHeader();
    }

    public RequestHeader getHeader() {
        return header;
    }

    public void setQuery(RequestQuery query) {
        this.query = query;
    }

    public RequestQuery getQuery() {
        return query;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public Object getBody() {
        return body;
    }
}
