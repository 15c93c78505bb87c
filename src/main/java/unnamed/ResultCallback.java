/*
 * Receives either the failed or the successful payload response.
 */
package unnamed;

public interface ResultCallback {

    void onFailure(Response<Payload> response);

    void onSuccess(Response<Payload> response);
}
