/*
 * Checked exception thrown by IcaoToolkit when the crop falls outside the photo and the quality
 * check fails.
 */
package selvivia.face.services.icao.exception;

public class NotEnoughMarginException extends Exception {

    public NotEnoughMarginException() {
        super();
    }

    /**
     * Only this constructor wraps the message in the Not enough margin in:'...' format; the
     * two-argument one passes it unchanged.
     */
    public NotEnoughMarginException(String message) {
        super(String.format("Not enough margin in:'%s' ",message));
    }

    public NotEnoughMarginException(Throwable cause) {
        super(cause);
    }

   public NotEnoughMarginException(String message, Throwable cause) {
        super(message, cause);
    }

    public NotEnoughMarginException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
