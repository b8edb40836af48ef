/*
 * Stand-in for org.jdesktop.swingx.MultiSplitPane, which no registry serves in a SwingX release.
 * swingx-core serves the same pane as JXMultiSplitPane (getMultiSplitLayout, add by leaf name),
 * so this class only hands on to it.
 */
package org.jdesktop.swingx;

public class MultiSplitPane extends JXMultiSplitPane {
    private static final long serialVersionUID = 1L;
}
