/*
 * Operation plug-in whose only addition is registering a CapacityDimValidator when validators are
 * collected, so the dimension checks run through that validator.
 */
package kd.hr.hbss.opplugin.web.capacity;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.hr.hbss.opplugin.web.validate.capacity.CapacityDimValidator;

/**
 * 能力维度操作插件
 */
public class CapacityDimOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new CapacityDimValidator());
    }
}
