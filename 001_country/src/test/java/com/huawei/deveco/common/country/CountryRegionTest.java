package com.huawei.deveco.common.country;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.deveco.common.country.config.ParseConfigXml;
import com.huawei.deveco.common.country.manager.CountryRegionEntity;
import com.huawei.deveco.common.country.manager.CountryRegionManager;
import com.huawei.deveco.common.country.setting.CountryRegionSetting;
import com.intellij.openapi.application.PathManager;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CountryRegionTest {
    private static final Path SAVED = Paths.get(PathManager.getOptionsPath(), "country.region.xml");

    private final Locale locale = Locale.getDefault();

    private final String userCountry = System.getProperty("user.country");

    @AfterEach
    void restore() throws Exception {
        Locale.setDefault(locale);
        if (userCountry == null) {
            System.clearProperty("user.country");
        } else {
            System.setProperty("user.country", userCountry);
        }
        Files.deleteIfExists(SAVED);
    }

    private static CountryRegionSetting newSetting() throws Exception {
        Constructor<CountryRegionSetting> constructor = CountryRegionSetting.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    void listIsLoadedFromConfigAndOrderedByName() {
        List<CountryRegionEntity> list = CountryRegionManager.getCountryRegionList();
        assertTrue(list.size() >= 240);
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getCountryRegionName().compareTo(list.get(i).getCountryRegionName()) <= 0);
        }
    }

    @Test
    void codeValidityIsExactAndCaseSensitive() {
        assertTrue(CountryRegionManager.isValidCountry("CN"));
        assertTrue(CountryRegionManager.isValidCountry("DE"));
        assertFalse(CountryRegionManager.isValidCountry("cn"));
        assertFalse(CountryRegionManager.isValidCountry(""));
        assertFalse(CountryRegionManager.isValidCountry(null));
        assertFalse(CountryRegionManager.isValidCountry("XX"));
    }

    @Test
    void codeAndNameLookupsWithDefaultRegionFallback() {
        assertEquals("Germany", CountryRegionManager.getCountryNameByCode("DE"));
        assertEquals("FR", CountryRegionManager.getCountryCodeByName("France"));
        assertEquals("", CountryRegionManager.getCountryCodeByName("Atlantis"));
        Locale.setDefault(Locale.JAPAN);
        assertEquals("Japan", CountryRegionManager.getCountryNameByCode("XX"));
    }

    @Test
    void defaultRegionComesFromLocaleThenUserCountryThenChina() {
        Locale.setDefault(Locale.GERMANY);
        System.setProperty("user.country", "FR");
        assertEquals("DE", CountryRegionManager.getDefaultRegion());
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("FR", CountryRegionManager.getDefaultRegion());
        System.clearProperty("user.country");
        assertEquals("CN", CountryRegionManager.getDefaultRegion());
    }

    @Test
    void userRegionIsSavedAndReadBackByNewInstance() throws Exception {
        CountryRegionSetting setting = newSetting();
        setting.setUserCountryRegion("BR");
        assertTrue(Files.readString(SAVED).contains("<countryregion name=\"BR\"/>"));
        assertEquals("BR", newSetting().getUserCountryRegion());
    }

    @Test
    void invalidCodeKeepsCurrentRegionAndIsNotSaved() throws Exception {
        CountryRegionSetting setting = newSetting();
        setting.setUserCountryRegion("BR");
        setting.setUserCountryRegion("br");
        assertEquals("BR", setting.getUserCountryRegion());
        assertEquals("BR", newSetting().getUserCountryRegion());
    }

    @Test
    void missingOrBrokenSavedFileGivesDefaultRegion() throws Exception {
        Locale.setDefault(Locale.ITALY);
        assertEquals("IT", newSetting().getUserCountryRegion());
        Files.createDirectories(SAVED.getParent());
        Files.writeString(SAVED, "");
        assertEquals("IT", newSetting().getUserCountryRegion());
        Files.writeString(SAVED, "<application><component><countryregion/></component></application>");
        assertEquals("IT", newSetting().getUserCountryRegion());
    }

    @Test
    void parserRefusesMissingBrokenAndDoctypeInput() {
        ParseConfigXml parser = new ParseConfigXml();
        assertNull(parser.getXmlDocument(null));
        assertNull(parser.getXmlDocument(stream("<countries><item")));
        assertNull(parser.getXmlDocument(stream("<!DOCTYPE x [<!ENTITY e SYSTEM \"file:///etc/passwd\">]><x>&e;</x>")));
        assertNotNull(parser.getXmlDocument(stream("<countries><item code=\"CN\" name=\"China\"/></countries>")));
    }

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
