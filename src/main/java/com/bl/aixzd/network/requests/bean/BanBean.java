/*
 * Parsed ban answer; users is null when never set, so check it and its size before reading
 * users[0].getStatus().
 */
package com.bl.aixzd.network.requests.bean;

import java.util.List;

/**
 * The ban-status answer: users[0].status "0" = not banned.
 */
public class BanBean {
    private List<UsersDTO> users;

    public List<UsersDTO> getUsers() {
        return users;
    }

    public static class UsersDTO {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
