/*
 * Operation plug-in for saving rank schemes whose only addition is registering a
 * CapacityRankSchemeSaveValidator when validators are collected.
 */
package kd.hr.hbss.opplugin.web.capacity;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.hr.hbss.opplugin.web.validate.capacity.CapacityRankSchemeSaveValidator;

/**
 * 能力等级方案保存操作插件
 */
public class CapacityRankSchemeSaveOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new CapacityRankSchemeSaveValidator());
    }
}
