// Stand-in for the Kingdee HR platform's operation plug-in base.
package kd.hr.hbp.opplugin.web;

import kd.bos.entity.plugin.AddValidatorsEventArgs;

public class HRDataBaseOp {

    public void onAddValidators(AddValidatorsEventArgs args) {
    }
}
