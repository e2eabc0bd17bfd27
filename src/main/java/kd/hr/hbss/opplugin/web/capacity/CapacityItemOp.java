/*
 * Operation plug-in whose only addition is registering a CapacityItemValidator when validators are
 * collected, so the item checks run through that validator.
 */
package kd.hr.hbss.opplugin.web.capacity;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.hr.hbss.opplugin.web.validate.capacity.CapacityItemValidator;

/**
 * 能力素质项操作插件
 */
public class CapacityItemOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new CapacityItemValidator());
    }
}
