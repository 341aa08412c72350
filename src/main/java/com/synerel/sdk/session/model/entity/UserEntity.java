package com.synerel.sdk.session.model.entity;

/**
 * Logged-in user as returned by login/register (userId, userName, userToken, userSecret,
 * createTime, updateTime); type, auto and saveTime are set on the client before it is stored by
 * UserEntityKeeper.
 */
public class UserEntity {

    private String userId;
    private String userName;
    private String userToken;
    private String userSecret;
    /** Login type, a SessionFlag value; 0 means not logged in. */
    private int type;
    /** Whether the full entity is persisted for automatic login. */
    private boolean auto;
    private long saveTime;
    private long createTime;
    private long updateTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserSecret() {
        return userSecret;
    }

    public void setUserSecret(String userSecret) {
        this.userSecret = userSecret;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
