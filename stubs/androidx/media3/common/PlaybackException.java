// Stand-in for Media3's PlaybackException: a message plus an error code name (getErrorCodeName()).
package androidx.media3.common;

public class PlaybackException extends Exception {

    public final String codeName;

    public PlaybackException(String message, String codeName, Throwable cause) {
        super(message, cause);
        this.codeName = codeName;
    }

    /** e.g. "ERROR_CODE_IO_BAD_HTTP_STATUS". */
    public String getErrorCodeName() {
        return codeName;
    }
}
