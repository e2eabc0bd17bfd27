/*
 * Validates capacity items on save, submit, confirmchange and confirmchangenoaudit by checking the
 * dimension in the item's group field. When a data-rule filter exists for the current user on the
 * dimension entity, the dimension must match it. Otherwise the item fails with a permission error
 * and its other checks are skipped. After that, a dimension stored with enable "0" also fails the
 * item. The user id and the app id are read once per call and shared by all items.
 */
package kd.hr.hbss.opplugin.web.validate.capacity;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hr.hbss.bussiness.service.hrbu.capacity.CapacityDictionaryService;

public class CapacityItemValidator extends HRDataBaseValidator {

    @Override
    public void validate() {

        // 获取当前用户id
        Long userId = RequestContext.get().getCurrUserId();
        // 获取当前的appId
        String appId = AppMetadataCache.getAppInfo("tdcs").getId();

        for (ExtendedDataEntity dataEntity : getDataEntities()) {

            DynamicObject entity = dataEntity.getDataEntity();

            // 当前操作的操作
            String operateKey = this.getOperateKey();

            if ("save".equals(operateKey) || "submit".equals(operateKey) || "confirmchange".equals(operateKey) || "confirmchangenoaudit".equals(operateKey)) {

                // 针对于能力维度进行校验
                DynamicObject dim = entity.getDynamicObject("group");
                if(null != dim){
                    // A null filter means no data rule applies to this user, so the permission
                    // check is skipped.
                    QFilter dataRuleFilter = CapacityDictionaryService.getDataRuleFilter(userId, appId, "hbss_capacitygroup", "47150e89000000ac");
                    // 存在才校验
                    if(null != dataRuleFilter){
                        HRBaseServiceHelper capDimHelper = new HRBaseServiceHelper("hbss_capacitygroup");
                        // The rule filter and the id filter are combined, so the query finds a row
                        // only if this dimension passes the user's data rule.
                        boolean isExistsDim = capDimHelper.isExists(new QFilter[]{dataRuleFilter, new QFilter("id", "=", dim.getLong("id"))});
                        if(!isExistsDim){
                            this.addFatalErrorMessage(dataEntity, ResManager.loadKDString("暂无所选维度”{0}”的操作权限", "CapacityItemValidator_8", "hrmp-hbss-opplugin", new Object[]{dim.getString("name")}));
                            // Skipping here gives at most one error per item, so a permission
                            // failure is not followed by the disabled message.
                            continue;
                        }
                    }
                }

                // 校验所属维度是否被禁用
                if(null != dim && "0".equals(dim.getString("enable"))){
                    // 所属维度已被禁用，无法进行操作。
                    this.addFatalErrorMessage(dataEntity,ResManager.loadKDString("所属维度已被禁用，无法进行操作。", "CapacityItemValidator_7", "hrmp-hbss-opplugin",  new Object[0]));
                }
            }
        }
    }

}
