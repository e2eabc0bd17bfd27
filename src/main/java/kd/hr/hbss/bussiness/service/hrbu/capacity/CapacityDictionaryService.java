/*
 * Builds a tree of capacity dimensions from hbss_capacitygroup rows under a synthetic root and
 * answers descendant and ancestor lookups on it. getCurrNodeAllChildrenIds rebuilds the full tree
 * on each call and gathers descendants through getAllChildrenNodeIds, while getParentIds walks
 * upward from a node until it reaches the root.
 */
package kd.hr.hbss.bussiness.service.hrbu.capacity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 能力素质词典服务
 */
public class CapacityDictionaryService {

    // 根节点不是维度，其id不与任何维度id或新增的0相同
    private static final String ROOT_ID = "root";

    /**
     * 构建能力维度树
     */
    public static TreeNode buildAllDimTreeRoot(boolean onlyEnable, boolean allLevel) {
        TreeNode root = new TreeNode("", ROOT_ID, "");
        // With onlyEnable false no condition is applied, so disabled dimensions are read too.
        QFilter[] filters = onlyEnable ? new QFilter[]{new QFilter("enable", "=", "1")} : new QFilter[0];
        DynamicObject[] dims = new HRBaseServiceHelper("hbss_capacitygroup").query("id,name,parentdim.id", filters);

        Map<String, TreeNode> nodes = new HashMap<>(dims.length);
        for (DynamicObject dim : dims) {
            DynamicObject parentDim = dim.getDynamicObject("parentdim");
            String parentId = null == parentDim ? ROOT_ID : parentDim.getString("id");
            nodes.put(dim.getString("id"), new TreeNode(parentId, dim.getString("id"), dim.getString("name")));
        }
        // Linking runs only after every node exists, so read order does not matter. A parent
        // absent from the result, e.g. one filtered out as disabled, leaves its children out of
        // the tree, and allLevel false keeps only top-level dimensions.
        for (TreeNode node : nodes.values()) {
            if (ROOT_ID.equals(node.getParentid())) {
                root.addChild(node);
            } else if (allLevel && nodes.containsKey(node.getParentid())) {
                nodes.get(node.getParentid()).addChild(node);
            }
        }
        return root;
    }

    /**
     * 获取当前维度及其所有下级维度的id
     */
    public static Set<Long> getCurrNodeAllChildrenIds(String id) {
        Set<Long> ids = new HashSet<>();
        // The given id is included in the result, and a non-numeric id throws
        // NumberFormatException.
        ids.add(Long.valueOf(id));
        for (String childId : getAllChildrenNodeIds(buildAllDimTreeRoot(false, true), id)) {
            ids.add(Long.valueOf(childId));
        }
        return ids;
    }

    /**
     * 获取节点的所有下级节点id
     */
    public static Set<String> getAllChildrenNodeIds(TreeNode root, String id) {
        Set<String> ids = new HashSet<>();
        // An id not found in the tree gives an empty set.
        TreeNode node = root.getTreeNode(id);
        if (null != node) {
            for (TreeNode child : node.getChildren()) {
                ids.add(child.getId());
                ids.addAll(getAllChildrenNodeIds(child, child.getId()));
            }
        }
        return ids;
    }

    /**
     * 获取节点的所有上级节点id，由近及远，不含根节点
     */
    public static List<Long> getParentIds(TreeNode root, TreeNode node) {
        List<Long> parentIds = new ArrayList<>();
        TreeNode parent = root.getTreeNode(node.getParentid());
        // The loop compares with root by identity. For example, with root, A, B and C nested in
        // turn, starting at C gives [B, A], and a top-level node gives an empty list.
        while (null != parent && parent != root) {
            parentIds.add(Long.valueOf(parent.getId()));
            parent = root.getTreeNode(parent.getParentid());
        }
        return parentIds;
    }

    /**
     * 获取用户的数据规则，无规则时为null
     */
    public static QFilter getDataRuleFilter(Long userId, String appId, String entityNum, String permItemId) {
        return PermissionServiceHelper.getDataRule(userId, appId, entityNum, permItemId);
    }
}
