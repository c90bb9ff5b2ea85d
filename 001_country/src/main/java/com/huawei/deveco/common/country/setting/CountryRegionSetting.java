/*
 * Keeps one user-chosen country or region code for the IDE and persists it in country.region.xml
 * under the options directory. The file holds an application/component/countryregion chain, and
 * the code sits in the name attribute of countryregion. A lazily created singleton reads the file
 * once, when it is constructed. A missing file, element or attribute, or an empty value, falls
 * back to the device region from CountryRegionManager. Setting a code checks it against
 * CountryRegionManager's code list first. A valid code is kept in memory and the whole file is
 * rewritten; an invalid one resets only the in-memory value.
 */
package com.huawei.deveco.common.country.setting;

import com.huawei.deveco.common.country.config.ParseConfigXml;
import com.huawei.deveco.common.country.manager.CountryRegionManager;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.text.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * use for get and set user setting country or region
 */
public class CountryRegionSetting {
    private static final Logger LOG = Logger.getInstance(CountryRegionSetting.class);

    private static final String ATTRIBUTE_NAME = "name";

    private static final String ELEMENT_APPLICATION = "application";

    private static final String ELEMENT_COMPONENT = "component";

    private static final String ATTRIBUTE_COMPONENT_VALUE = "CountryRegionSetting";

    private static final String ELEMENT_COUNTRY = "countryregion";

    private static final String COUNTRY_REGION_FILE_NAME = "country.region.xml";

    /**
     * Computed once, when the class is initialized, and read by getXmlDocument.
     */
    private static final String COUNTRY_PATH =
            Paths.get(PathManager.getOptionsPath(), COUNTRY_REGION_FILE_NAME).normalize().toString();

    /**
     * The in-memory code shared by the getter and setter; setXmlDocument reads it when writing the
     * file.
     */
    private String userSettingCountryRegion;

    /**
     * The field is still null while getCountryRegionCode runs here, so any fallback inside it
     * resolves to the device region.
     */
    private CountryRegionSetting() {
        // Starts from the saved code; without a saved file this is the device region.
        this.userSettingCountryRegion = this.getCountryRegionCode();
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, and only once.
     * This gives a lazy single instance without explicit locking.
     */
    private static class CountryRegionSettingHolder {
        static final CountryRegionSetting COUNTRY_REGION_SETTING = new CountryRegionSetting();
    }

    /**
     * get static instance
     *
     * @return static instance
     */
    public static CountryRegionSetting getInstance() {
        return CountryRegionSettingHolder.COUNTRY_REGION_SETTING;
    }

    /**
     * Current user setting, or the device country if none is set
     *
     * @return result information
     */
    private String getDefaultCountry() {
        // Prefers the held code when it is non-empty, so an already valid setting is not replaced
        // by the device region.
        String strCountry = userSettingCountryRegion;
        if (StringUtil.isEmpty(strCountry)) {
            strCountry = CountryRegionManager.getDefaultRegion();
        }
        return strCountry;
    }

    /**
     * Get user setting country or region code
     *
     * @return country region code
     */
    public String getUserCountryRegion() {
        // isValidCountry is false for null, empty or unlisted codes. In those cases the code is
        // read from the file again, or the default is used, and that value is returned without a
        // second check.
        if (!CountryRegionManager.isValidCountry(userSettingCountryRegion)) {
            userSettingCountryRegion = getCountryRegionCode();
            LOG.info("country or region is not valid, get code by default");
        }
        String message = "get country or region code is : " + userSettingCountryRegion;
        LOG.info(message);
        return userSettingCountryRegion;
    }

    /**
     * set user setting country or region code
     *
     * @param strCountry code of user setting
     */
    public void setUserCountryRegion(String strCountry) {
        // Invalid input does not touch the file. For example, if "DE" is held and the config does
        // not list "ZZ", then setUserCountryRegion("ZZ") keeps "DE". If nothing is held, the
        // device region is used.
        if (!CountryRegionManager.isValidCountry(strCountry)) {
            userSettingCountryRegion = getDefaultCountry();
            LOG.info("country or region is not valid, set code by default");
            return;
        }
        // The field must be assigned before setXmlDocument, which reads the code from it.
        userSettingCountryRegion = strCountry;
        setXmlDocument();
        String message = "User set country or region in System Settings,the code is : " + userSettingCountryRegion;
        LOG.info(message);
    }

    /**
     * Get Document object by country region file
     *
     * @return document
     */
    private Document getXmlDocument() {
        // A missing file returns null so that getCountryRegionCode falls back to the default.
        if (!Paths.get(COUNTRY_PATH).normalize().toFile().exists()) {
            return null;
        }
        ParseConfigXml parseConfigXml = new ParseConfigXml();
        try (InputStream inputStream = new FileInputStream(COUNTRY_PATH)) {
            return parseConfigXml.getXmlDocument(inputStream);
        } catch (IOException exception) {
            LOG.error("generate xml error", exception);
            return null;
        }
    }

    /**
     * Set the country and region code to the country region Xml file
     */
    private void setXmlDocument() {
        String strCountry = userSettingCountryRegion;
        if (StringUtil.isEmpty(strCountry)) {
            return;
        }
        // Each step below returns quietly on failure, so a failed write leaves only the in-memory
        // value changed.
        Document createDocument = createDocument(strCountry);
        if (createDocument == null) {
            return;
        }
        Transformer transformer = getTransformer();
        if (transformer == null) {
            return;
        }
        File countryPath = getCountryRegionFile();
        if (countryPath == null) {
            return;
        }
        // TRUNCATE_EXISTING stops a shorter new document from leaving old bytes behind. The
        // writer's UTF-8 matches the transformer's declared encoding.
        try (OutputStream outputStream = Files.newOutputStream(Paths.get(countryPath.getPath()).normalize(),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
             OutputStreamWriter printWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8)) {
            StreamResult result = new StreamResult(printWriter);
            transformer.transform(new DOMSource(createDocument), result);
        } catch (IOException | TransformerException exception) {
            LOG.error("generate xml error.", exception);
        }
    }

    /**
     * Get the path of the country and region file
     *
     * @return country region file
     */
    private File getCountryRegionFile() {
        // Returns null when the options directory cannot be created, which makes setXmlDocument
        // skip the write.
        File countryPath = Paths.get(PathManager.getOptionsPath()).toFile();
        if (!countryPath.exists()) {
            boolean flag = countryPath.mkdirs();
            if (!flag) {
                return null;
            }
        }
        return Paths.get(countryPath.getPath(), COUNTRY_REGION_FILE_NAME).normalize().toFile();
    }

    /**
     * Obtain the transform method of the document object
     *
     * @return transformer
     */
    @Nullable
    private Transformer getTransformer() {
        try {
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // Enables the JAXP secure-processing feature before the transformer is created.
            transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Transformer transformer = transformerFactory.newTransformer();
            // The written file has no XML declaration line.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, StandardCharsets.UTF_8.toString());
            return transformer;
        } catch (TransformerConfigurationException exception) {
            LOG.error("new transformer fail.", exception);
            return null;
        }
    }

    /**
     * Generate Document object by country and region code
     *
     * @param strCountry country region code
     * @return Document object
     */
    private Document createDocument(String strCountry) {
        DocumentBuilder builder = null;
        try {
            builder = ParseConfigXml.newDocumentBuilder();
        } catch (ParserConfigurationException exception) {
            LOG.error("create Document Builder fail.", exception);
            return null;
        }

        // For code "CN" this builds application > component name="CountryRegionSetting" >
        // countryregion name="CN". getCountryRegionCode reads back exactly this shape.
        Document createDocument = builder.newDocument();
        Element root = createDocument.createElement(ELEMENT_APPLICATION);
        createDocument.appendChild(root);

        Element component = createDocument.createElement(ELEMENT_COMPONENT);
        component.setAttribute(ATTRIBUTE_NAME, ATTRIBUTE_COMPONENT_VALUE);
        root.appendChild(component);

        Element country = createDocument.createElement(ELEMENT_COUNTRY);
        country.setAttribute(ATTRIBUTE_NAME, strCountry);
        component.appendChild(country);

        return createDocument;
    }

    /**
     * Obtain the country and region code in the Document object
     *
     * @return country region code
     */
    private String getCountryRegionCode() {
        Document document = getXmlDocument();
        if (document == null) {
            return getDefaultCountry();
        }
        // Matches countryregion at any depth; only the first match is used.
        NodeList item = document.getElementsByTagName(ELEMENT_COUNTRY);
        if (item.getLength() == 0) {
            return getDefaultCountry();
        }
        NamedNodeMap map = item.item(0).getAttributes();
        Node node = map.getNamedItem(ATTRIBUTE_NAME);
        if (node == null) {
            return getDefaultCountry();
        }
        String strCountry = map.getNamedItem(ATTRIBUTE_NAME).getNodeValue();
        // An empty name attribute is treated the same as a missing one.
        if (StringUtil.isEmpty(strCountry)) {
            return getDefaultCountry();
        }
        return strCountry;
    }
}
