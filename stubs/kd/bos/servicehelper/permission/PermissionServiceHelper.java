// Stand-in for the Kingdee platform's PermissionServiceHelper: data rules kept in memory.
package kd.bos.servicehelper.permission;

import java.util.HashMap;
import java.util.Map;

import kd.bos.orm.query.QFilter;

public class PermissionServiceHelper {

    private static final Map<String, QFilter> DATA_RULES = new HashMap<>();

    /**
     * Ignores appId and permItemId, unlike the platform.
     */
    public static QFilter getDataRule(Long userId, String appId, String entityNum, String permItemId) {
        return DATA_RULES.get(userId + "/" + entityNum);
    }

    public static void setDataRule(Long userId, String entityNum, QFilter filter) {
        DATA_RULES.put(userId + "/" + entityNum, filter);
    }
}
