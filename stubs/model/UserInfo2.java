// Stand-in for the Weibo SDK's access-token object (uid, access token, refresh token, expiry).
// One class for both names the app uses (cm.UserInfo2 in SinaLoginModule, model.UserInfo2 in
// UserSessionStore). expiresIn holds the expiry time in milliseconds since the epoch.
package model;

public class UserInfo2 {
    private String uid;
    private String accessToken;
    private String refreshToken;
    private long expiresIn;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
