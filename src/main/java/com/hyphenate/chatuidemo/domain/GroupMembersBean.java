/*
 * Carries the answer of CommAPI.getGroupMembers: data holds one DataBean per member with its user
 * ID and a typeID string, which AllGroupMembersAdapter reads, with "-1" meaning blacklisted.
 */
package com.hyphenate.chatuidemo.domain;

import java.util.List;

/**
 * A group member list; code and msg are read from the answer by the call back.
 */
public class GroupMembersBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String userID;
        private String typeID;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getTypeID() {
            return typeID;
        }

        public void setTypeID(String typeID) {
            this.typeID = typeID;
        }
    }
}
