package com.synerel.sdk.session.model.entity;

/**
 * Secure-check answer: the captcha session id, and a base64 captcha picture when the user must
 * enter a code. needCheck is set by FDSView from the result code.
 */
public class SecureCheckEntity {

    private String sessionId;
    private boolean needCheck;
    private String captchaPic;

    public String getSessionId() {
        return sessionId;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public String getCaptchaPic() {
        return captchaPic;
    }
}
