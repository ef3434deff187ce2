// Stand-in for the HTTP library's response type (outside code that no registry here serves): the
// status code and body text of an answer.
package lib.core.net.http;

public class ApiResponse {

    private final int statusCode;
    private final String body;

    public ApiResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
