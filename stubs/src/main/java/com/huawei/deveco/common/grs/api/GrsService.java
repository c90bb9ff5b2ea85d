package com.huawei.deveco.common.grs.api;

/**
 * Stand-in for the route service interface; the parts call none of its members.
 */
public interface GrsService {
}
