/*
 * Checks each rank scheme on save by looking at its entry rows. The rows must be at least one and
 * at most 100, and they must have no repeated rank numbers or rank names. Numbers and names are
 * tracked in sets made fresh for each scheme. A flag for each kind keeps that kind of duplicate to
 * one message per scheme.
 */
package kd.hr.hbss.opplugin.web.validate.capacity;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hr.hbss.common.util.CapacityUtils;

/**
 * Title: 保存校验
 */
public class CapacityRankSchemeSaveValidator extends HRDataBaseValidator {

    @Override
    public void validate() {

        // The base class checks run before the row checks.
        super.validate();
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            // 校验等级编码和等级名称不能中的值不能重复
            Set<String> numberSet = new HashSet<>(8);
            Set<String> nameSet = new HashSet<>(8);
            Boolean numberNoError = true;
            Boolean nameNoError = true;
            DynamicObject entity = dataEntity.getDataEntity();

            DynamicObjectCollection rankEntry = entity.getDynamicObjectCollection("entryentity");

            // 必录
            if (rankEntry.size() == 0) {
                // An empty entry list is a fatal error, and the loop below then does nothing.
                this.addFatalErrorMessage(dataEntity,
                        ResManager.loadKDString("请添加等级信息。", "CapacityRankSchemeSaveValidator_0",
                                "hrmp-hbss-opplugin", new Object[0]));
            }
            // The limit is strict, so 100 rows pass and 101 rows fail.
            if (rankEntry.size() > 100) {
                this.addFatalErrorMessage(dataEntity,
                        ResManager.loadKDString("已超过最大行数。", "CapacityRankSchemeSaveValidator_3",
                                "hrmp-hbss-opplugin", new Object[0]));
            }
            for (DynamicObject dynamicObject : rankEntry) {
                String entryNumber = dynamicObject.getString("entrynumber");
                String entryName = dynamicObject.getString("entryname");
                // Each value is checked in trimmed form against earlier rows. For rows "A1", "B1",
                // "A1", the third finds "A1" and reports it, and the flag then stops any more
                // number duplicates being reported.
                if ((numberNoError && entryNumber != null) && numberSet.contains(entryNumber.trim())) {
                    numberNoError = false;
                    // This uses addErrorMessage rather than the fatal form used for row count. The
                    // number is wrapped in double quotes and put into the "{0}" slot by
                    // MessageFormat.
                    this.addErrorMessage(dataEntity, MessageFormat.format(ResManager.loadKDString(
                            "等级编码“{0}”已存在，请重新输入。", "CapacityRankSchemeSaveValidator_1",
                            "hrmp-hbss-opplugin", new Object[0]), CapacityUtils.appendStr(new String[]{"\"", entryNumber, "\""})));
                }
                // The name check is separate from the number check, so one row can report both
                // duplicates.
                if (nameNoError && entryName != null && nameSet.contains(entryName.trim())) {
                    nameNoError = false;
                    this.addErrorMessage(dataEntity,
                            MessageFormat.format(ResManager.loadKDString("等级名称“{0}”已存在，请重新输入。",
                                            "CapacityRankSchemeSaveValidator_2", "hrmp-hbss-opplugin", new Object[0]),
                                    CapacityUtils.appendStr(new String[]{"\"", entryName, "\""})));
                }
                // Values are added untrimmed, and a null is allowed in a HashSet, so rows with an
                // empty number are kept but never matched.
                numberSet.add(entryNumber);
                nameSet.add(entryName);
            }
        }

    }

}
