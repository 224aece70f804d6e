/*
 * Carries a portal's code and message: hasError tests the code, and getErrorMessage picks the
 * portal's text or a string resource.
 */
package unnamed;

import com.infomir.stalkertv.optix.R;

import java.net.HttpURLConnection;

/**
 * A portal's answer: code 0 is success, any other code an error with its message.
 */
public final class ApiResponse {

    public final int code;
    private final String message;

    public ApiResponse(final int code) {
        this(code, null);
    }

    public ApiResponse(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    public boolean hasError() {
        return this.code != 0;
    }

    /**
     * The portal's message, or the app's text for the code when the portal gave none.
     */
    public String getErrorMessage() {
        // An empty message, which optString gives when the portal sent none, falls through to the
        // app's text.
        if (this.message != null && !this.message.isEmpty()) {
            return this.message;
        }
        // Needs AccountRepository.appContext to be set; code 406 gets its own text.
        return AccountRepository.appContext.getString(this.code == HttpURLConnection.HTTP_NOT_ACCEPTABLE
                ? R.string.server_api_not_acceptable : R.string.unknown_error);
    }
}
