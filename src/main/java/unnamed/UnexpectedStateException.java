/*
 * Unchecked exception with an optional message and no cause.
 */
package unnamed;

public final class UnexpectedStateException extends RuntimeException {

    public UnexpectedStateException() {
    }

    public UnexpectedStateException(String message) {
        super(message);
    }
}
