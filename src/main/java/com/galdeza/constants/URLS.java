/*
 * API_URL is a format string with two %s slots, an application segment and an updatedAt value.
 */
package com.galdeza.constants;

public class URLS {
    public final static String API_URL = "http://api.example/api/aplicacions/%s.json?updatedAt=%s";
    public final static String REGISTER_GCM_CLIENT = "http://push.example/devices/register";
}
