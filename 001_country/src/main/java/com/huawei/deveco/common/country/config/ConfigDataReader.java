/*
 * Loads the country-config.xml resource bundled on the classpath and turns it into a map from
 * country or region code to display name. Each item element carries the pair in its code and name
 * attributes. When no document is obtained, the map comes back empty instead of an exception being
 * thrown.
 */
package com.huawei.deveco.common.country.config;

import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * country region config data reader
 */
public class ConfigDataReader {
    private static final Logger LOG = Logger.getInstance(ConfigDataReader.class);

    private static final String CONFIG_NAME = "/country-config.xml";

    private static final String COUNTRY_ITEM = "item";

    private static final String ATTRIBUTE_CODE = "code";

    private static final String ATTRIBUTE_NAME = "name";

    /**
     * get country region data from config xml
     *
     * @return country region data HashMap
     */
    public static HashMap<String, String> getDataFromConfig() {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        ParseConfigXml parseConfigXml = new ParseConfigXml();
        Document doc = null;
        // The leading slash resolves the path from the classpath root, using the class loader of
        // ParseConfigXml.
        try (InputStream inputStream = parseConfigXml.getClass().getResourceAsStream(CONFIG_NAME)) {
            doc = parseConfigXml.getXmlDocument(inputStream);
        } catch (IOException exception) {
            LOG.error("obtain input stream fail", exception);
        }
        if (doc == null) {
            return dataMap;
        }
        // Matches item elements at any depth, in document order.
        NodeList item = doc.getElementsByTagName(COUNTRY_ITEM);
        if (item != null) {
            int len = item.getLength();
            for (int i = 0; i < len; i++) {
                NamedNodeMap map = item.item(i).getAttributes();
                // Items lacking either attribute are skipped. A repeated code keeps the name of
                // its last item, since HashMap.put overwrites.
                if (map.getNamedItem(ATTRIBUTE_CODE) != null && map.getNamedItem(ATTRIBUTE_NAME) != null) {
                    dataMap.put(map.getNamedItem(ATTRIBUTE_CODE).getNodeValue(),
                            map.getNamedItem(ATTRIBUTE_NAME).getNodeValue());
                }
            }
        }
        return dataMap;
    }
}
