package com.hyphenate.chatuidemo.domain;

/**
 * A member's place in a group; code and msg are read from the answer by the call back.
 */
public class UserInGroupInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String cardName;
        public String typeID;
        public String masterID;
        public String headPic;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }
    }
}
