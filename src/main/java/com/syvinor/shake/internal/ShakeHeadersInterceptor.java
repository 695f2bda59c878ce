/*
 * Header values are read from ShakeSettings and the stored "app_uuid" preference on every call
 * rather than cached, so a change to them reaches the next request.
 */
package com.syvinor.shake.internal;

/**
 * Adds the Shake HTTP headers to each request
 */
public class ShakeHeadersInterceptor implements j10.z_2 {

    @Override
    public j10.g0_2 intercept(j10.z_2.a_2 chain) {
        return chain.a(chain.request().j()
                .a("X-OS", "Android")
                .a("X-PLATFORM", ShakeSettings.getPlatformInfo().getPlatform())
                .a("X-SHAKE-VERSION", "17.2.0")
                .a("X-APP-ID", ShakeSettings.getAppId())
                .a("X-DEVICE-ID", SharedPrefsHelper.getString2(ShakeSettings.getContext(), "app_uuid"))
                .b());
    }
}
