/*
 * Holds two server base URLs as constants, each ending with a slash.
 */
package com.cyrevel.wisdom.config;

public class RetrofitConfig {

    public static final String UserBaseUrl = "https://m.app-server.example/";


    public static final String CHIVOX_URL = "http://auth.cloud.chivox.com:8001/";
    }
