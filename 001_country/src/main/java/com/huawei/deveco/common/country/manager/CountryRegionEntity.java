package com.huawei.deveco.common.country.manager;

/**
 * One country or region: its code and display name
 */
public class CountryRegionEntity {
    private String countryRegionCode;

    private String countryRegionName;

    public String getCountryRegionCode() {
        return countryRegionCode;
    }

    public void setCountryRegionCode(String countryRegionCode) {
        this.countryRegionCode = countryRegionCode;
    }

    public String getCountryRegionName() {
        return countryRegionName;
    }

    public void setCountryRegionName(String countryRegionName) {
        this.countryRegionName = countryRegionName;
    }
}
