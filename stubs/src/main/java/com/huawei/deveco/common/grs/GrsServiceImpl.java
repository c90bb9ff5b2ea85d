package com.huawei.deveco.common.grs;

import com.huawei.deveco.common.grs.api.GrsService;

/**
 * Stand-in for the route service: one shared instance, no members called.
 */
public class GrsServiceImpl implements GrsService {
    private static final GrsServiceImpl INSTANCE = new GrsServiceImpl();

    private GrsServiceImpl() {
    }

    /**
     * The shared instance.
     *
     * @return instance
     */
    public static GrsServiceImpl getInstance() {
        return INSTANCE;
    }
}
