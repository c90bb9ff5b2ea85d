package com.huawei.deveco.examples;

import com.huawei.deveco.common.country.manager.CountryRegionManager;
import com.huawei.deveco.common.country.setting.CountryRegionSetting;
import com.intellij.openapi.application.PathManager;

import java.nio.file.Paths;
import java.util.Locale;

/**
 * Example for 001_country: looks up the code given on the command line and sets it as the user's
 * region.
 */
public class CountryExample {
    /**
     * Entry point
     *
     * @param args country or region code, e.g. DE
     */
    public static void main(String[] args) {
        String code = args.length > 0 ? args[0] : "";
        System.out.printf(Locale.ENGLISH, "countries loaded: %d%n",
                CountryRegionManager.getCountryRegionList().size());
        System.out.printf(Locale.ENGLISH, "name of %s: %s%n", code, CountryRegionManager.getCountryNameByCode(code));
        boolean isValid = CountryRegionManager.isValidCountry(code);
        System.out.printf(Locale.ENGLISH, "valid: %s%n", isValid);
        CountryRegionSetting setting = CountryRegionSetting.getInstance();
        setting.setUserCountryRegion(code);
        System.out.printf(Locale.ENGLISH, "user region: %s%s%n", setting.getUserCountryRegion(),
                isValid ? "" : " (invalid code refused, current region kept)");
        System.out.printf(Locale.ENGLISH, "saved in: %s%n",
                Paths.get(PathManager.getOptionsPath(), "country.region.xml"));
    }
}
