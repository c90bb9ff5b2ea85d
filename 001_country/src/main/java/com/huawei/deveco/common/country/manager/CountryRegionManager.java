package com.huawei.deveco.common.country.manager;

import com.huawei.deveco.common.country.config.ConfigDataReader;
import com.huawei.deveco.common.country.constants.CountryRegionConstants;
import com.intellij.openapi.diagnostic.Logger;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Get country and region information
 */
public class CountryRegionManager {

    private static final Logger logger = Logger.getInstance(CountryRegionManager.class);

    private static final Object LOCK = new Object();

    private static List<CountryRegionEntity> countryRegionList = new ArrayList<>();

    private static List<String> countryCodeList = new ArrayList<>();

    /**
     * Get the default country and region code of the device
     *
     * @return country and region code
     */
    public static String getDefaultRegion() {
        // The locale country can be empty, for example with a language-only locale. It then falls
        // back to the user.country property, and to "CN" when that is unset too.
        String country = Locale.getDefault().getCountry();
        if (country == null || country.length() == 0) {
            PrivilegedAction<String> privilegedAction =
                    () -> {
                        String userCountry = System.getProperty("user.country");
                        if (userCountry == null || userCountry.length() == 0) {
                            userCountry = CountryRegionConstants.COUNTRY_CODE_CHINA;
                        }
                        return userCountry;
                    };
            // The property read runs privileged so it still works under a security manager.
            country = AccessController.doPrivileged(privilegedAction);
        }
        return country;
    }

    /**
     * Get a list of available countries and regions
     *
     * @return country region list
     */
    public static synchronized List<CountryRegionEntity> getCountryRegionList() {
        // An empty list counts as not loaded. When the config yields nothing, no entries are added
        // and the next call reads the file again. One thread at a time fills the shared list.
        if (countryRegionList == null || countryRegionList.size() == 0) {
            HashMap<String, String> dataMap = ConfigDataReader.getDataFromConfig();
            if (dataMap.isEmpty()) {
                // This returns a new empty list, not the shared field.
                return new ArrayList<>();
            }
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                CountryRegionEntity entity = new CountryRegionEntity();
                entity.setCountryRegionCode(entry.getKey());
                entity.setCountryRegionName(entry.getValue());
                countryRegionList.add(entity);
            }
            // Entries are ordered by display name, not by code, because the map has no defined
            // order.
            Collections.sort(countryRegionList, Comparator.comparing(CountryRegionEntity::getCountryRegionName));
            dataMap.clear();
            logger.info(String.format(Locale.ENGLISH,
                    "country region list initialize end. country or region size is %s: ", countryRegionList.size()));
        }
        return countryRegionList;
    }

    /**
     * Check the availability of country code
     *
     * @param countryCode country code
     * @return result information
     */
    public static boolean isValidCountry(String countryCode) {
        if (countryCode == null || countryCode.length() == 0) {
            return false;
        }

        // The code list is copied from the loaded list. If the config yields nothing, this stores
        // an empty list and the build is retried on the next call.
        if (countryCodeList.size() == 0) {
            synchronized (LOCK) {
                // This is checked again under LOCK so only one thread replaces the list after
                // waiting.
                if (countryCodeList.size() == 0) {
                    countryCodeList = getCountryCodeList();
                    logger.info(String.format(Locale.ENGLISH, "country code list initialize. size is %s: ",
                            countryCodeList.size()));
                }
            }
        }

        // The match is exact and case-sensitive, so "cn" is not valid when the config has "CN".
        return countryCodeList.contains(countryCode);
    }

    /**
     * Get the country and region code according to the country and region name
     *
     * @param displayCountryName displays country name
     * @return country region code
     */
    public static String getCountryCodeByName(String displayCountryName) {
        String countryCode = "";
        // Goes through the loaded list and returns "" when no name matches.
        for (CountryRegionEntity entity : getCountryRegionList()) {
            if (entity.getCountryRegionName() != null && entity.getCountryRegionName().equals(displayCountryName)) {
                countryCode = entity.getCountryRegionCode();
                break;
            }
        }
        return countryCode;
    }

    /**
     * Get country name by country code
     *
     * @param displayCountryCode displays country code
     * @return country name
     */
    public static String getCountryNameByCode(String displayCountryCode) {
        String countryName = getNameByCode(displayCountryCode, getCountryRegionList());
        // If the code is unknown, the name of the device's default region is used. The result is
        // still "" when that region is absent too.
        if (countryName == null || "".equals(countryName)) {
            String defaultRegionCode = CountryRegionManager.getDefaultRegion();
            countryName = getNameByCode(defaultRegionCode, getCountryRegionList());
        }

        return countryName;
    }

    private static List<String> getCountryCodeList() {
        List<String> codeList = new ArrayList<>();
        List<CountryRegionEntity> regionList = getCountryRegionList();
        if (!regionList.isEmpty()) {
            for (CountryRegionEntity entity : regionList) {
                codeList.add(entity.getCountryRegionCode());
            }
        }
        return codeList;
    }

    private static String getNameByCode(String countryCode, List<CountryRegionEntity> regionList) {
        String countryName = "";
        for (CountryRegionEntity entity : regionList) {
            if (entity.getCountryRegionCode() != null && entity.getCountryRegionCode().equals(countryCode)) {
                countryName = entity.getCountryRegionName();
                break;
            }
        }
        return countryName;
    }
}
