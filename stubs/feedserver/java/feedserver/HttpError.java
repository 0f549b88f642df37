// Stand-in for the news feed API, which cannot be had here: an answer other than 200, with its
// status code and a message for the JSON error body.
package feedserver;

final class HttpError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;

    HttpError(int status, String message) {
        super(message);
        this.status = status;
    }
}
