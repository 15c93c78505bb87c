package unnamed;

import java.io.IOException;

/**
 * Thrown when an HTTP request has failed, carrying the status code.
 */
public final class HttpStatusException extends IOException {
	public final int statusCode;
	
	public HttpStatusException(int statusCode) {
		this("Http request failed", statusCode);
	}
	
	public HttpStatusException(String message, int statusCode) {
		this(message, statusCode, null);
	}
	
	public HttpStatusException(String message, int statusCode, Throwable cause) {
		// The status code is appended to the message, so getMessage() already includes it.
		super(message + ", status code: " + statusCode, cause);
	
		this.statusCode = statusCode;
	}
}
