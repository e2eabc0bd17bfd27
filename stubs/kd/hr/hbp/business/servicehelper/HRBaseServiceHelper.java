// Stand-in for the Kingdee HR platform's HRBaseServiceHelper: each entity's rows kept in memory.
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private static final Map<String, List<DynamicObject>> TABLES = new HashMap<>();

    private final List<DynamicObject> rows;

    public HRBaseServiceHelper(String entityName) {
        rows = TABLES.computeIfAbsent(entityName, name -> new ArrayList<>());
    }

    public void saveOne(DynamicObject row) {
        rows.removeIf(old -> Objects.equals(old.getPkValue(), row.getPkValue()));
        rows.add(row);
    }

    /**
     * The property list is ignored, so rows come back whole, unlike the platform helper, which
     * loads only the listed fields.
     */
    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        return query(filters);
    }

    public DynamicObject[] query(QFilter[] filters) {
        return rows.stream().filter(row -> Arrays.stream(filters).allMatch(filter -> meets(row, filter))).toArray(DynamicObject[]::new);
    }

    public boolean isExists(QFilter[] filters) {
        return query(filters).length > 0;
    }

    private static boolean meets(DynamicObject row, QFilter filter) {
        Object value = row;
        for (String name : filter.getProperty().split("\\.")) {
            value = value == null ? null : ((DynamicObject) value).get(name);
        }
        String text = String.valueOf(value);
        if ("in".equals(filter.getCP())) {
            return ((Collection<?>) filter.getValue()).stream().anyMatch(one -> text.equals(String.valueOf(one)));
        }
        return text.equals(String.valueOf(filter.getValue()));
    }
}
