// Stand-in for the Kingdee platform's TreeNode.
package kd.bos.entity.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    private final String parentid;
    private final String id;
    private final List<TreeNode> children = new ArrayList<>();

    /**
     * The text argument is dropped here, unlike the platform TreeNode, which keeps it as the node
     * text.
     */
    public TreeNode(String parentid, String id, String text) {
        this.parentid = parentid;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getParentid() {
        return parentid;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void addChild(TreeNode node) {
        children.add(node);
    }

    public TreeNode getTreeNode(String id) {
        if (this.id.equals(id)) {
            return this;
        }
        for (TreeNode child : children) {
            TreeNode node = child.getTreeNode(id);
            if (node != null) {
                return node;
            }
        }
        return null;
    }
}
