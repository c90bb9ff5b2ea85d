package com.huawei.deveco.common.country.constants;

/**
 * country constants
 */
public class CountryRegionConstants {
    /**
     * default country code : china
     */
    public static final String COUNTRY_CODE_CHINA = "CN";
}
