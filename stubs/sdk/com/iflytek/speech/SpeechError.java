// Stand-in for the iFlytek speech SDK's SpeechError: an error code with its description.
package com.iflytek.speech;

public class SpeechError {

    private final int errorCode;
    private final String errorDesc;

    SpeechError(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
