package com.intellij.ui.components;

import javax.swing.JLabel;

/**
 * Stand-in for the IDE's label: a plain JLabel.
 */
public class JBLabel extends JLabel {
}
