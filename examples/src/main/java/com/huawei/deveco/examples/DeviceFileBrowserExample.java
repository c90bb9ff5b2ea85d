package com.huawei.deveco.examples;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;

import java.io.InputStream;

import javax.swing.SwingUtilities;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Example for 002_explorer, doing the host's part: reads the tool window registered in the
 * plug-in's plugin.xml, makes the project and tool window, lets the factory fill it, and shows it.
 */
public class DeviceFileBrowserExample {
    /**
     * Entry point; the devices come from the file named by the hdc.devices.file property.
     *
     * @param args unused
     * @throws Exception when plugin.xml cannot be read or the factory cannot be made
     */
    public static void main(String[] args) throws Exception {
        Element toolWindowElement;
        try (InputStream input = ToolWindowFactory.class.getClassLoader().getResourceAsStream("META-INF/plugin.xml")) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            toolWindowElement = (Element) factory.newDocumentBuilder().parse(input)
                    .getElementsByTagName("toolWindow").item(0);
        }
        ToolWindowFactory factory = (ToolWindowFactory) Class.forName(toolWindowElement.getAttribute("factoryClass"))
                .getDeclaredConstructor().newInstance();
        SwingUtilities.invokeAndWait(() -> {
            ToolWindow toolWindow = new ToolWindow();
            factory.createToolWindowContent(new Project("example"), toolWindow);
            toolWindow.show();
        });
    }
}
