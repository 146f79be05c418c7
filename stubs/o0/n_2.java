// Stand-in for Media3's PlaybackException under its obfuscated name: a message plus an error code name (a()).
package o0;

public class n_2 extends Exception {

    public final String codeName;

    public n_2(String message, String codeName, Throwable cause) {
        super(message, cause);
        this.codeName = codeName;
    }

    /** getErrorCodeName(), e.g. "ERROR_CODE_IO_BAD_HTTP_STATUS". */
    public String a() {
        return codeName;
    }
}
