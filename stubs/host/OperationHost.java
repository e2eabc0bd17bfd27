// Example host: plays the Kingdee platform's part of running an operation on a scenario file.
package host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

@SuppressWarnings("unchecked")
public class OperationHost {

    public static void main(String[] args) throws Exception {
        List<String> messages = run(args[0]);
        messages.forEach(System.out::println);
        System.out.println(messages.isEmpty() ? "OK" : messages.size() + " error(s)");
    }

    public static List<String> run(String scenarioFile) throws Exception {
        Map<String, Object> scenario = new ObjectMapper().readValue(new File(scenarioFile), Map.class);
        ((Map<String, List<Object>>) scenario.getOrDefault("tables", Map.of())).forEach((entityName, rows) ->
                rows.forEach(row -> new HRBaseServiceHelper(entityName).saveOne((DynamicObject) toEntity(row))));
        long userId = ((Number) scenario.getOrDefault("user", 0)).longValue();
        RequestContext.get().setCurrUserId(userId);
        ((Map<String, List<Object>>) scenario.getOrDefault("dataRules", Map.of())).forEach((entityName, rule) ->
                PermissionServiceHelper.setDataRule(userId, entityName, new QFilter((String) rule.get(0), (String) rule.get(1), rule.get(2))));
        OperateOption option = new OperateOption();
        ((Map<String, String>) scenario.getOrDefault("variables", Map.of())).forEach(option::setVariableValue);
        ExtendedDataEntity[] dataEntities = ((List<Object>) scenario.get("data")).stream()
                .map(row -> new ExtendedDataEntity((DynamicObject) toEntity(row))).toArray(ExtendedDataEntity[]::new);

        AddValidatorsEventArgs addValidatorsArgs = new AddValidatorsEventArgs();
        ((HRDataBaseOp) Class.forName((String) scenario.get("plugin")).getDeclaredConstructor().newInstance()).onAddValidators(addValidatorsArgs);
        List<String> messages = new ArrayList<>();
        for (HRDataBaseValidator validator : addValidatorsArgs.getValidators()) {
            validator.setDataEntities(dataEntities);
            validator.setOperateKey((String) scenario.get("operation"));
            validator.setOption(option);
            validator.validate();
            messages.addAll(validator.getErrorMessages());
        }
        return messages;
    }

    private static Object toEntity(Object value) {
        if (value instanceof Map<?, ?> map) {
            DynamicObject entity = new DynamicObject();
            map.forEach((name, one) -> entity.set((String) name, toEntity(one)));
            return entity;
        }
        if (value instanceof List<?> list) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            list.forEach(one -> collection.add((DynamicObject) toEntity(one)));
            return collection;
        }
        return value;
    }
}
