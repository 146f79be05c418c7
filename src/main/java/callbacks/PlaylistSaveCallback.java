package callbacks;

/**
 * One downloaded entry of a dashboard section, handed over for storing (the DownloadActionListener order).
 */
public interface PlaylistSaveCallback {
    void savePlaylist(String firstText, String secondText, String thirdText, String fourthText, int firstNumber,
            String fifthText, String sixthText, String seventhText, String eighthText, String ninthText, String tenthText,
            String eleventhText, boolean flag, String twelfthText, int secondNumber, String thirteenthText,
            String fourteenthText, String fifteenthText, String sixteenthText, String seventeenthText, int thirdNumber,
            String eighteenthText, String nineteenthText);
}
