/*
 * Holds a user lookup answer: a status code and message, a token at the top level, and a data
 * block with the profile. The profile holds nickname, mobile, sns_wx_openid, score, pic, salt, sex
 * and birthday. Every class here implements Serializable. Token and every profile field have
 * setters, so a loaded object can be edited in place and passed on whole.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    private int code;
    private String msg;
    /**
     * Here the token sits only at the top level. UserLoginResultEntity, by contrast, has one both
     * at the top level and inside its DataBean.
     */
    private String token;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String nickname;
        private String mobile;
        private String sns_wx_openid;
        /**
         * The score and salt fields are ints and default to 0 when not set, so a real 0 cannot be
         * told apart from a missing value.
         */
        private int score;
        private String pic;
        private int salt;
        /**
         * The sex and birthday fields are free strings with no format enforced here.
         */
        private String sex;
        private String birthday;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSns_wx_openid() {
            return sns_wx_openid;
        }

        public void setSns_wx_openid(String sns_wx_openid) {
            this.sns_wx_openid = sns_wx_openid;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSalt() {
            return salt;
        }

        public void setSalt(int salt) {
            this.salt = salt;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
