/*
 * Builds the device file explorer panel: a combo of online devices grouped under OpenHarmony and
 * Harmony header entries, above a one-row table whose four cells each hold a tree (name,
 * permission, date, size) of the selected device's files. The constructor runs setupUI, which
 * first creates the combo, trees, table, scroll pane, progress bar and cancel button through
 * createUIComponents and only then lays them out. The name tree is the base tree: the three
 * appendix trees copy its rows, and a listener on its model forwards model events to the appendix
 * trees' model listeners. Tree, table, device and hdc events go to listeners from ListenerBuilder
 * that are given this editor, and updatePanel switches between the file table and an empty-device
 * message.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.huawei.deveco.debugger.explorer.CommonConstants;
import com.huawei.deveco.debugger.explorer.ExplorerMessageBundle;
import com.huawei.deveco.debugger.explorer.Icons;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.DeviceTypeEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.FileEntry;
import com.huawei.deveco.debugger.explorer.hdcimpl.OhosDeviceEntry;
import com.huawei.deveco.debugger.ohos.deployment.DeviceItem;
import com.huawei.deveco.debugger.ohos.deployment.OpenHarmonyDeviceItem;
import com.huawei.deveco.debugger.ohos.deployment.OpenHarmonyDevicesProvider;
import com.huawei.deveco.hdclib.ohos.hdc.HarmonyDebugConnector;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.TreeSpeedSearch;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.render.RenderingUtil;
import com.intellij.ui.tree.ui.Control;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.NamedColorUtil;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.jetbrains.annotations.NotNull;

/**
 * Device file explorer
 *
 */
public class DeviceFileExplorerEditor {
    private static final Logger LOG = Logger.getInstance(DeviceFileExplorerEditor.class);

    /**
     * Root panel returned by getPanel; setupUI puts the combo at the top, the progress panel at
     * the bottom and mainPanel in the centre.
     */
    protected JPanel devicePanel;

    /**
     * Holds header and placeholder DeviceTypeEntry items as well as real devices; it has no items
     * at all when setupDeviceComb found no device index.
     */
    protected JComboBox<DeviceEntry> deviceCombo;

    /**
     * File name tree. Shown as base tree
     */
    protected FileTree fileNameTree;

    /**
     * File permission tree
     */
    protected FileTree filePermissionTree;

    /**
     * File date tree
     */
    protected FileTree fileDateTree;

    /**
     * File size tree
     */
    protected FileTree fileSizeTree;

    /*
      File trees Including permission, last date, size
     */
    protected List<FileTree> fileTrees;

    /*
      Table file
     */
    protected JTable fileTable;

    /*
     Progress panel
     */
    protected JPanel progressPanel;


    /**
     * Entry whose files the name tree shows; stays null when the combo starts empty, and
     * DeviceOption sets it to null when the combo is rebuilt empty.
     */
    protected DeviceEntry device;

    protected Project project;

    protected JProgressBar progressBar;
    protected JButton cancelButton;
    private JScrollPane fileScrollPane;
    /**
     * Sits in the north of mainPanel next to the scroll pane; updatePanel makes it visible only
     * when the combo has no items.
     */
    private JPanel emptyJPanel;
    private JBLabel emptyText;
    private JPanel mainPanel;

    /*
     * fileNameTree helper.
     */
    private TreeSpeedSearch treeSpeedSearch;

    private final ToolWindow toolWindow;

    /**
     * constructor
     *
     * @param project  project
     * @param toolWindow tool window holding the panel
     */
    public DeviceFileExplorerEditor(Project project, ToolWindow toolWindow) {
        this.project = project;
        this.toolWindow = toolWindow;
        // setupUI must run before the lines below, because emptyJPanel, mainPanel and emptyText
        // are only created inside it.
        setupUI();
        emptyJPanel.setBackground(UIUtil.getTreeBackground());
        mainPanel.setBackground(UIUtil.getTreeBackground());
        emptyText.setFont(JBUI.Fonts.label(16f));
        emptyText.setForeground(NamedColorUtil.getInactiveTextColor());
    }

    /**
     * Creates components in dependency order: the combo first so the starting device is known,
     * then the name tree for that device, then the appendix trees that copy its rows, then the
     * table holding all four.
     */
    private void createUIComponents() {
        createDeviceComb();
        
        // preset the first device if have any
        if (deviceCombo.getItemCount() > 0) {
            // Same index createDeviceComb selected in the combo, so the device field and the combo
            // selection agree from the start.
            device = deviceCombo.getItemAt(UIUtils.getFirstDeviceIndex(deviceCombo));
        }
        createNameFileTree();

        String[] columnName = {CommonConstants.NAME_TREE_NAME, CommonConstants.PERMISSION_TREE_NAME,
            CommonConstants.DATE_TREE_NAME, CommonConstants.SIZE_TREE_NAME};
        // columnName fixes the column order name, permission, date, size, which the appendix
        // renderers and the table columns both follow.
        createAppendixTrees(columnName);
        
        // put four trees on one table
        createFileTable(columnName);
        // Runs the combo's updateUI override, which now refreshes all four trees; the updateUI
        // call made by the JComboBox constructor found fileNameTree still null.
        deviceCombo.updateUI();
        createScrollPane();
        createProgressBar();
        createCancelButton();
        
        // when file explorer initialized, query the symbolic link files in device by device model
        if (fileNameTree.getModel().getRoot() instanceof DefaultMutableTreeNode node) {
            // Only a DefaultMutableTreeNode root gets the initial symbolic-link lookup; any other
            // root type skips it.
            LinkNodeRefreshOption.queryChildNodeSymbolicLinks(node, this);
        }

        // Registered on HarmonyDebugConnector with listeners built around this editor, so device
        // and hdc events can rebuild the combo and trees.
        HarmonyDebugConnector.addDeviceChangeListener(ListenerBuilder.getRefreshDeviceListener(this));
        HarmonyDebugConnector.addConnectorChangeListener(ListenerBuilder.getHdcChangeListener(this));
    }

    private void createFileTable(String[] columnName) {
        // One row, four cells: the trees scroll together inside the single table row and each
        // column renders and edits its tree.
        FileTree[][] rowArray = {{fileNameTree, filePermissionTree, fileDateTree, fileSizeTree}};

        DefaultTableModel fileTableModel = new DefaultTableModel(rowArray, columnName);
        fileTable = new JTable(fileTableModel);
        fileTable.setShowGrid(false);
        fileTable.setIntercellSpacing(new Dimension(0, 0));
        fileTable.addMouseListener(ListenerBuilder.getTableMouseListener(this));
        // Preferred widths in column order, scaled with JBUI.scale so they keep their size on
        // HiDPI screens.
        int[] width = {JBUI.scale(CommonConstants.DEFAULT_NAME_TREE_WIDTH),
            JBUI.scale(CommonConstants.DEFAULT_PERMISSION_TREE_WIDTH),
            JBUI.scale(CommonConstants.DEFAULT_DATE_TREE_WIDTH), JBUI.scale(CommonConstants.DEFAULT_SIZE_TREE_WIDTH)};
        for (int i = 0; i < fileTableModel.getColumnCount(); i++) {
            TableColumn column = fileTable.getColumnModel().getColumn(i);
            column.setCellRenderer(new FileTableCellRenderer());
            column.setCellEditor(new FileTableCellEditor());
            column.setPreferredWidth(width[i]);
        }
        // The name tree starts as the live editor, so the right-click handler always finds a cell
        // editor to stop.
        fileTable.editCellAt(0, 0);
        // The row is as tall as the whole name tree: row height times visible row count, e.g. 20
        // px rows and 12 rows give 240; an empty tree gives 0, which becomes DEFAULT_HEIGHT so the
        // row never collapses.
        int height = fileNameTree.getRowHeight() * fileNameTree.getRowCount();
        fileTable.setRowHeight(height == 0 ? CommonConstants.DEFAULT_HEIGHT : height);
        // Header text is left-aligned only when the default header renderer is a
        // DefaultTableCellRenderer; any other renderer is left as it is.
        if (fileTable.getTableHeader().getDefaultRenderer() instanceof DefaultTableCellRenderer renderer) {
            renderer.setHorizontalAlignment(SwingConstants.LEFT);
        }
    }

    private void createScrollPane() {
        fileScrollPane = new JScrollPane();
        // Each scroll step moves 30 px, since the single table row can be many tree rows tall.
        fileScrollPane.getVerticalScrollBar().setUnitIncrement(30);
        fileScrollPane.setBorder(BorderFactory.createEmptyBorder());
    }

    private void createCancelButton() {
        cancelButton = new JButton(Icons.CANCEL_OPERATION);
        cancelButton.setBorder(JBUI.Borders.empty());
        // The click handler comes from ListenerBuilder and is bound to this editor.
        cancelButton.addActionListener(ListenerBuilder.getCancelOperationListener(this));
    }

    private void createProgressBar() {
        progressBar = new JProgressBar();
    }

    private void createNameFileTree() {
        // With no combo items the tree is built without a device.
        if (deviceCombo.getItemCount() > 0) {
            fileNameTree = new FileTree(device);
        } else {
            fileNameTree = new FileTree();
        }

        // remove all key listeners
        for (KeyListener listener : fileNameTree.getKeyListeners()) {
            fileNameTree.removeKeyListener(listener);
        }

        // Speed search matches on the FileEntry name; nodes without a FileEntry return null and
        // are not matched.
        treeSpeedSearch = new TreeSpeedSearch(fileNameTree, path -> {
            Object component = path.getLastPathComponent();
            if (component instanceof DefaultMutableTreeNode node) {
                Object object = node.getUserObject();
                if (object instanceof FileEntry entry) {
                    return entry.getName();
                }
            }
            return null;
        }, true);
        fileNameTree.setCellRenderer(new FileTreeCellRenderer(treeSpeedSearch));
        fileNameTree.putClientProperty(RenderingUtil.ALWAYS_PAINT_SELECTION_AS_FOCUSED, true);
        fileNameTree.addTreeExpansionListener(ListenerBuilder.getNameTreeExpansionListener(this));
        fileNameTree.addTreeSelectionListener(ListenerBuilder.getNameTreeSelectionListener(this));
        fileNameTree.addTreeWillExpandListener(ListenerBuilder.getTreeWillExpandListener(this));
        // The appendix trees use the same single-selection mode and the same selection listener.
        fileNameTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // With the root hidden, the root's children show as the top-level rows.
        fileNameTree.setRootVisible(false);
        fileNameTree.addMouseListener(ListenerBuilder.getTreeMouseAdapter(this, fileNameTree));
        // Expanding a node does not scroll the tree to bring its children into view.
        fileNameTree.setScrollsOnExpand(false);
        fileNameTree.updateUI();
    }

    /**
     * Builds the permission, date and size trees that sit beside the name tree and keep its row
     * layout.
     */
    private void createAppendixTrees(String[] columnName) {
        filePermissionTree = new FileTree();
        fileDateTree = new FileTree();
        fileSizeTree = new FileTree();
        fileTrees = List.of(filePermissionTree, fileDateTree, fileSizeTree);

        List<TreeModelListener> treeModelListeners = new ArrayList<>();
        // Starts at 1 because column 0 is the name column; the three trees take columnName[1] to
        // columnName[3] in the order of fileTrees.
        int index = 1;
        for (FileTree fileTree : fileTrees) {
            // Copies the name tree's rows only when it has any; with an empty name tree the
            // appendix trees stay as built.
            if (fileNameTree.getRowCount() > 0) {
                fileTree.changeTree(fileNameTree);
            }
            fileTree.setRootVisible(false);
            fileTree.setCellRenderer(new AppendixTreeCellRenderer(columnName[index++]));
            fileTree.putClientProperty(Control.Painter.KEY, new FileTreePaint());
            fileTree.putClientProperty(RenderingUtil.ALWAYS_PAINT_SELECTION_AS_FOCUSED, true);
            fileTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // Collects the listeners already on each appendix model so name tree model events can
            // be passed on to them.
            if (fileTree.getModel() instanceof DefaultTreeModel model) {
                treeModelListeners.addAll(List.of(model.getTreeModelListeners()));
            }
            fileTree.addTreeSelectionListener(ListenerBuilder.getNameTreeSelectionListener(this));
            fileTree.addTreeWillExpandListener(ListenerBuilder.getTreeWillExpandListener(this));
            fileTree.setScrollsOnExpand(false);
            fileTree.addMouseListener(ListenerBuilder.getTreeMouseAdapter(this, fileTree));
            fileTree.addTreeExpansionListener(ListenerBuilder.getAppendixTreeExpansionListener(this));
            fileTree.addKeyListener(ListenerBuilder.getKeyListener(this));
        }
        // one listener on the name tree model passes its events on to the appendix trees' model listeners
        fileNameTree.getModel().addTreeModelListener(ListenerBuilder.getTreeModelListener(treeModelListeners));
    }

    /**
     * set up device combo box
     *
     * @return device combo box
     */
    protected JComboBox<DeviceEntry> setupDeviceComb() {
        // Example: with one online OpenHarmony device and no Harmony device the items are
        // OPEN_HARMONY_DEVICE, the device, HARMONY_DEVICE, NO_HARMONY_DEVICE.
        JComboBox<DeviceEntry> comboBox = new JComboBox<>();
        addOhosDevice(comboBox);
        addHosDevice(comboBox);
        // When UIUtils.getFirstDeviceIndex reports -1 the filled combo is dropped and an empty one
        // returned, so callers see zero items and updatePanel shows the no-device message.
        return UIUtils.getFirstDeviceIndex(comboBox) != -1 ? comboBox : new JComboBox<>();
    }

    /**
     * add openHarmony device to combo box
     *
     * @param comboBox combo box
     */
    private void addOhosDevice(JComboBox<DeviceEntry> comboBox) {
        comboBox.addItem(DeviceTypeEntry.OPEN_HARMONY_DEVICE);
        for (DeviceItem deviceItem : OpenHarmonyDevicesProvider.getOpenHarmonyDeviceList()) {
            // Only OpenHarmonyDeviceItem entries whose device is online are listed; any other item
            // is skipped.
            if (deviceItem instanceof OpenHarmonyDeviceItem item && item.getOpenHarmonyDevice().isOnline()) {
                OhosDeviceEntry ohosDeviceEntry = new OhosDeviceEntry(item.getOpenHarmonyDevice());
                comboBox.addItem(ohosDeviceEntry);
            }
        }
        // The combo is empty on entry from setupDeviceComb, so a count of 1 means only the header
        // was added and the placeholder marks the empty section.
        if (comboBox.getItemCount() == 1) {
            comboBox.addItem(DeviceTypeEntry.NO_OPEN_HARMONY_DEVICE);
        }
    }

    /**
     * add harmony device to combo box
     *
     * @param comboBox combo box
     */
    private void addHosDevice(JComboBox<DeviceEntry> comboBox) {
        comboBox.addItem(DeviceTypeEntry.HARMONY_DEVICE);
        for (DeviceItem deviceItem : OpenHarmonyDevicesProvider.getHarmonyDeviceList()) {
            if (deviceItem instanceof OpenHarmonyDeviceItem item && item.getOpenHarmonyDevice().isOnline()) {
                OhosDeviceEntry ohosDeviceEntry = new OhosDeviceEntry(item.getOpenHarmonyDevice());
                comboBox.addItem(ohosDeviceEntry);
            }
        }
        // The placeholder is added while the header is still the last item, i.e. no Harmony device
        // followed it; e.g. 3 items with the header at index 2 gives 3 - 1 == 2.
        if (comboBox.getModel() instanceof DefaultComboBoxModel model && comboBox.getItemCount() - 1
                == model.getIndexOf(DeviceTypeEntry.HARMONY_DEVICE)) {
            comboBox.addItem(DeviceTypeEntry.NO_HARMONY_DEVICE);
        }
    }

    private void createDeviceComb() {
        // Overrides updateUI so every look-and-feel refresh of the combo also refreshes the four
        // trees.
        deviceCombo = new JComboBox<>() {
            @Override
            public void updateUI() {
                super.updateUI();
                updateTree();
            }
        };
        // Only the model of the built combo is kept; renderer and listeners are set on this
        // subclass instance.
        deviceCombo.setModel(setupDeviceComb().getModel());
        if (deviceCombo.getItemCount() > 0) {
            deviceCombo.setSelectedIndex(UIUtils.getFirstDeviceIndex(deviceCombo));
        }
        deviceCombo.setRenderer(new DeviceComboBoxCellRender());
        deviceCombo.addActionListener(ListenerBuilder.getDeviceSelectListener(this));
        deviceCombo.addComponentListener(ListenerBuilder.getDeviceComboResizeListener(deviceCombo));
    }

    private void updateTree() {
        // fileNameTree is null during the JComboBox constructor's own updateUI call; the other
        // three trees are created right after it in createUIComponents, before the next combo
        // updateUI.
        if (fileNameTree != null) {
            fileNameTree.updateUI();
            fileSizeTree.updateUI();
            filePermissionTree.updateUI();
            fileDateTree.updateUI();
        }
    }

    public JPanel getPanel() {
        return this.devicePanel;
    }

    /**
     * update panel
     */
    public void updatePanel() {
        // Returns early when called before setupUI has created emptyJPanel, which can happen
        // because device listeners are registered earlier, in createUIComponents.
        if (deviceCombo == null || emptyJPanel == null || fileScrollPane == null) {
            return;
        }
        // Zero items means setupDeviceComb returned its empty combo, so the table and combo are
        // hidden and the message shown.
        if (deviceCombo.getItemCount() == 0) {
            fileScrollPane.setVisible(false);
            deviceCombo.setVisible(false);
            showNoDeviceScreen(ExplorerMessageBundle.message("empty_device_text"),
                    NamedColorUtil.getInactiveTextColor());
        } else {
            emptyJPanel.setVisible(false);
            fileScrollPane.setVisible(true);
            deviceCombo.setVisible(true);
        }
    }

    private void showNoDeviceScreen(@NotNull String message, @NotNull Color color) {
        emptyText.setForeground(color);
        emptyText.setIcon(Icons.DEVICES_LINEUP);
        // getting html text for wrapping
        String htmlText = String.format("<html><div style='text-align: center;'>%s</div></html>",
                StringUtil.escapeXmlEntities(message));
        // The message is XML-escaped before it goes into the HTML wrapper, so characters such as <
        // or & show as text.
        emptyText.setText(htmlText);
        emptyJPanel.setVisible(true);
    }

    public JComboBox<DeviceEntry> getDeviceCombo() {
        return deviceCombo;
    }

    public FileTree getFileTree() {
        return fileNameTree;
    }

    public JTable getFileTable() {
        return fileTable;
    }

    public TreeSpeedSearch getTreeSpeedSearch() {
        return treeSpeedSearch;
    }

    /**
     * Lays out the combo, the progress panel, the file table and the empty-device panel
     *
     * @noinspection ALL
     */
    private void setupUI() {
        // createUIComponents must come first: every component added below apart from the panels
        // and emptyText is created there.
        createUIComponents();
        devicePanel = new JPanel();
        devicePanel.setLayout(new BorderLayout(0, 0));
        devicePanel.add(deviceCombo, BorderLayout.NORTH);
        progressPanel = new JPanel();
        progressPanel.setLayout(new BorderLayout(0, 0));
        // Starts hidden and is placed in the south of devicePanel with the progress bar and cancel
        // button.
        progressPanel.setVisible(false);
        devicePanel.add(progressPanel, BorderLayout.SOUTH);
        progressPanel.add(progressBar, BorderLayout.CENTER);
        cancelButton.setText("Cancel");
        progressPanel.add(cancelButton, BorderLayout.EAST);
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout(0, 0));
        devicePanel.add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(fileScrollPane, BorderLayout.CENTER);
        // Replaces the empty border set in createScrollPane with a titled border that has an empty
        // inner border and a null title.
        fileScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        // The table fills the viewport even when its single row is shorter, so the table
        // background covers the visible area.
        fileTable.setFillsViewportHeight(true);
        fileScrollPane.setViewportView(fileTable);
        emptyJPanel = new JPanel();
        emptyJPanel.setLayout(new BorderLayout(0, 0));
        emptyJPanel.setVisible(false);
        mainPanel.add(emptyJPanel, BorderLayout.NORTH);
        // The 140 px top inset pushes the empty-device message down from the combo.
        emptyJPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(140, 10, 20, 10), null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
        emptyText = new JBLabel();
        // The text is centred below the icon.
        emptyText.setHorizontalAlignment(SwingConstants.CENTER);
        emptyText.setHorizontalTextPosition(SwingConstants.CENTER);
        emptyText.setIconTextGap(24);
        emptyText.setVerticalAlignment(SwingConstants.TOP);
        emptyText.setVerticalTextPosition(SwingConstants.BOTTOM);
        emptyJPanel.add(emptyText, BorderLayout.CENTER);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Same panel as getPanel.
        return devicePanel;
    }

}
