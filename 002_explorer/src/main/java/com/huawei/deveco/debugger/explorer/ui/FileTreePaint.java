/*
 * A tree control painter that puts the renderer and the expand control at the row's left edge,
 * with no indentation. For nodes below the root, it draws vertical guide lines when guides are
 * enabled and paints the expand control for non-leaf rows. Leaf rows with guides turned off get
 * nothing.
 */
package com.huawei.deveco.debugger.explorer.ui;

import com.intellij.ide.ui.UISettings;
import com.intellij.ui.paint.LinePainter2D;
import com.intellij.ui.paint.PaintUtil;
import com.intellij.ui.tree.ui.Control;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;

public class FileTreePaint implements Control.Painter {
    @Override
    public int getRendererOffset(@NotNull Control control, int depth, boolean leaf) {
        // A zero offset at every depth means the text is not indented by nesting level.
        return 0;
    }

    @Override
    public int getControlOffset(@NotNull Control control, int depth, boolean leaf) {
        return 0;
    }

    @Override
    public void paint(@NotNull Component component, @NotNull Graphics g, int left, int top, int width, int height,
            @NotNull Control control, int depth, boolean leaf, boolean expanded, boolean selected) {
        // nothing is painted for the root node
        if (depth <= 0) {
            return;
        }
        boolean paintLines = getPaintLines();
        // With guides off, a leaf has neither line nor control, so nothing is drawn.
        if (!paintLines && leaf) {
            return;
        }
        int x = 0;
        // At depth 1, only an expanded folder gets a line; deeper rows always get one when guides
        // are on.
        if (paintLines && (depth != 1 || (!leaf && expanded))) {
            // paint vertical line over the whole row
            g.setColor(LINE_COLOR);
            paintLine(g, top, x, height);
            // paint vertical line from the control to bottom if has children and expanded
            if (!leaf && expanded && (height - control.getHeight()) / 2 > 0) {
                // For example, a row 24 high with a 16-high control gives offset 4, so a line runs
                // from top+20 to the bottom of the row.
                int offset = (height - control.getHeight()) / 2;
                paintLine(g, top + height - offset, x, offset);
            }
        }
        // don't paint control if has no children
        if (!leaf) {
            // The control is painted only for nodes that can have children.
            control.paint(component, g, 0, top, x, height, expanded, selected);
        }
    }

    private static void paintLine(@NotNull Graphics g, int top, int x, int height) {
        if (g instanceof Graphics2D) {
            Graphics2D gg = (Graphics2D) g;
            // With x at 0, the line's centre sits one device pixel left of column 0.
            double px = x / 2.0;
            px -= PaintUtil.devPixel(gg);
            LinePainter2D.paint(gg, px, top, px, top + height, LinePainter2D.StrokeType.CENTERED, 1, RenderingHints.VALUE_ANTIALIAS_ON);
        } else {
            // This is the path for graphics that are not Graphics2D, drawing a plain integer line.
            g.drawLine(x / 2, top, x / 2, top + height);
        }
    }

    private static boolean getPaintLines() {
        // The look-and-feel flag wins; otherwise the IDE's indent-guide setting decides, and
        // missing settings mean no lines.
        if (UIManager.getBoolean("Tree.paintLines")) {
            return true;
        }
        UISettings settings = UISettings.getInstanceOrNull();
        return settings != null && settings.getShowTreeIndentGuides();
    }
}
