/*
 * Holds the logged-in user's profile: id, name, title, coin balance and avatar address. Its bean
 * accessors are what fastjson uses when it parses into this class and when it serializes it.
 */
package com.torletor.readdog.entity;

public class UserEntity {
    /**
     * The id is zero until set; the tests set it before MainActivity starts.
     */
    private int userId;
    private String username;
    private String title;
    /**
     * The coin balance is a whole number; the test expects the screen to show it followed by a tab
     * and the unit.
     */
    private int coin;
    private String imgurl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
