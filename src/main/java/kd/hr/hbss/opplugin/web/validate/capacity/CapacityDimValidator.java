/*
 * Validates save, submit and enable operations on capacity dimensions against the stored rows and
 * the dimension tree. One query loads the stored type, parent and enable state of every dimension
 * in the batch into a map keyed by id, and one tree root is built per call. For save and submit,
 * the map and tree are used to block a type change on a top-level dimension whose children have
 * linked capacity items. They also block choosing itself or a descendant as parent, and a type
 * that differs from the chosen parent's. For enable, a disabled dimension is blocked while any
 * ancestor is disabled, unless that ancestor is selected in the same batch.
 */
package kd.hr.hbss.opplugin.web.validate.capacity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.tree.TreeNode;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.hr.hbss.bussiness.service.hrbu.capacity.CapacityDictionaryService;

/**
 * 能力维度操作校验
 */
public class CapacityDimValidator extends HRDataBaseValidator {


    @Override
    public void validate() {

        // 获取所有的维度树
        TreeNode root = CapacityDictionaryService.buildAllDimTreeRoot(false,true) ;

        // 维度与能力素质项的数据操作
        HRBaseServiceHelper capDimHelper = new HRBaseServiceHelper("hbss_capacitygroup");
        HRBaseServiceHelper capItemHelper = new HRBaseServiceHelper("hbss_capacityitem");

        // 存储本次操作的所有能力维度pk
        Set<Long> opPkIds = new HashSet<>(getDataEntities().length);

        // 设置存入
        for (ExtendedDataEntity dataEntity : getDataEntities()) {
            // The key is turned into text and parsed, so a key whose text is not a whole number
            // throws NumberFormatException here.
            opPkIds.add(Long.parseLong(String.valueOf(dataEntity.getDataEntity().getPkValue())));

        }
        // 查询所有的原始数据
        DynamicObject[] allOriginDims = capDimHelper.query(
                "type,parentdim.id,parentdim.type,parentdim.enable,enable",
                new QFilter[]{new QFilter("id", "in", opPkIds)});

        // 构建Map
        HashMap<Long, DynamicObject> dimMaps = new HashMap<>(allOriginDims.length);
        // The map holds the stored rows, so the type and enable checks below compare against the
        // saved state, not the edited values on the entity.
        for (DynamicObject allOriginDim : allOriginDims) {
            dimMaps.put(allOriginDim.getLong("id"), allOriginDim);
        }

        for (ExtendedDataEntity dataEntity : getDataEntities()) {

            // The entity carries the edited values, including the parent the user picked.
            DynamicObject entity = dataEntity.getDataEntity();

            // 当前正在操作的id
            Long currDimId = entity.getLong("id");
            // 当前操作的上个节点
            DynamicObject parentDim = entity.getDynamicObject("parentdim");

            // The operate key is the same for every entity in the batch.
            String operateKey = this.getOperateKey();

            if ("save".equals(operateKey) || "submit".equals(operateKey)) {
                // 如果上级不存在，则校验维度方式变更时其下级维度是否已关联能力素质项
                if(null == parentDim){
                    // 新增不用校验
                    if (currDimId != 0 && null != currDimId) {
                        // 修改
                        DynamicObject originDim = dimMaps.get(currDimId);
                        // The stored type is compared with the entity's type, so a mismatch means
                        // this save changes the dimension's type.
                        String originType = originDim.getString("type");

                        String currType = entity.getString("type");

                        // 修改的时候，判定维度方式是否改变
                        if(null == parentDim && !StringUtils.equals(currType,originType)){
                            Set<Long> allChildrenIds = CapacityDictionaryService.getCurrNodeAllChildrenIds(String.valueOf(entity.getLong("id")));
                            boolean existsRelItem = capItemHelper.isExists(new QFilter[]{new QFilter("group.id", "in", allChildrenIds)});

                            // 如果存在关联项目，则不允许修改维度
                            if(existsRelItem){
                                String textOne = ResManager.loadKDString("操作失败，维度或其下级维度已关联能力素质项。", "CapacityDimValidator_7", "hrmp-hbss-opplugin", new Object[0]);
                                // The dimension name is prefixed to the message, so each failing
                                // row is identified in the batch result.
                                this.addFatalErrorMessage(dataEntity, entity.getString("name") + textOne);
                            }
                        }
                    }
                    // Top-level dimensions have no parent, so the parent checks below are skipped.
                    continue;
                }

                // 上级
                Long currParentDimId = parentDim.getLong("id");

                // The ids are compared by their text, so equal values match by value; for example,
                // parent 1001 and current 1001 both give "1001".
                if(StringUtils.equals(String.valueOf(currParentDimId), String.valueOf(currDimId))){
                    this.addFatalErrorMessage(dataEntity, ResManager.loadKDString("无法选择自身作为上级。", "CapacityDimValidator_0", "hrmp-hbss-opplugin", new Object[0]));
                    continue;
                }

                // 获取到所有下级节点
                Set<String> childrenNodeIds = CapacityDictionaryService.getAllChildrenNodeIds(root,String.valueOf(currDimId));

                // 所选上级属于当前节点的下级节点时不允许
                if (childrenNodeIds.contains(String.valueOf(currParentDimId))) {
                    // A descendant as parent would make the node its own ancestor and form a cycle
                    // in the tree.
                    this.addFatalErrorMessage(dataEntity, ResManager.loadKDString("无法选择下级节点作为上级。","CapacityDimValidator_1",  "hrmp-hbss-opplugin", new Object[0]));
                    continue;
                }

                // 修改的时候判定下级的维度方式是否和上级的维度方式一致
                if (currDimId != 0 && currParentDimId != 0) {

                    // 获取当前的维度方式和所选上级的维度方式是否相同
                    DynamicObject originDim = dimMaps.get(currDimId);
                    // 原始的
                    String originType = originDim.getString("type");
                    // 选择的上级
                    String parentDimType = parentDim.getString("type");

                    // 不相同不允许操作
                    if (!StringUtils.equals(originType, parentDimType)) {
                        // The stored type of the current dimension is compared with the chosen
                        // parent's type, not with the type edited in this request.
                        this.addFatalErrorMessage(dataEntity, ResManager.loadKDString("操作失败，与上级维度的描述方式不一致。", "CapacityDimValidator_6", "hrmp-hbss-opplugin", entity.getString("name")));
                    }
                }
            }

            if("enable".equals(operateKey)){
                // 启用的时候判定父节点是否为禁用
                DynamicObject originDim = dimMaps.get(currDimId);
                // Only dimensions whose stored state is disabled are checked, so re-enabling an
                // enabled one passes.
                boolean originDimEnable = originDim.getBoolean("enable");
                // 如果为禁用，才进行校验
                if(!originDimEnable){
                    // 获取到当前节点
                    TreeNode treeNode = root.getTreeNode(String.valueOf(currDimId));
                    // 获取到所有父节点
                    List<Long> allParentIds = CapacityDictionaryService.getParentIds(root, treeNode);
                    // A root dimension has no ancestors, so nothing is checked.
                    if(!allParentIds.isEmpty()){
                        // 查询所有的禁用的父节点
                        DynamicObject[] allParentDims = capDimHelper.query(new QFilter[]{new QFilter("id", "in", allParentIds),new QFilter("enable", "=","0")});
                        if(allParentDims.length==0){
                            // With no disabled ancestor, the dimension may be enabled.
                            continue;
                        }

                        // 提取禁用的父节点，以提高后续校验效率
                        Map<Long, DynamicObject> allDisableParentDimMaps = new HashMap<>(allParentDims.length);
                        for (int i = 0; i < allParentDims.length; i++) {
                            DynamicObject disableParentDim = allParentDims[i];
                            allDisableParentDimMaps.put(disableParentDim.getLong("id"),disableParentDim);
                        }

                        // 是否选择所有
                        String selectAll = this.getOption().getVariableValue("isSelectAllCurrPageRow", null);
                        // 获取所有选择的id
                        String selIds = this.getOption().getVariableValue("selectAllCurrPageRowIds", null);
                        // 获取所有选中的id
                        Set<String> selIdsSet = (Set<String>)SerializationUtils.fromJsonString(selIds, HashSet.class);

                        // 只要有一个禁用的则报错
                        for (int i = 0; i < allParentIds.size(); i++) {
                            // Ancestors are walked in the order getParentIds returns them, and the
                            // message names the first disabled one that was not selected.
                            Long parentId = allParentIds.get(i);
                            DynamicObject currDisableParentDim = allDisableParentDimMaps.get(parentId);

                            // 该id是否在禁用的map中
                            if(null != currDisableParentDim && allDisableParentDimMaps.containsKey(parentId) ){
                                // 是否选择所有
                                if(selectAll != null){
                                    continue;
                                }
                                // 如果不为all，那就查看是否包含该ids
                                if(selIdsSet.contains(String.valueOf(parentId))){
                                    continue;
                                }
                                // 禁用的上级未被一并选中，将进行报错
                                this.addFatalErrorMessage(dataEntity, ResManager.loadKDString("请先启用上级维度“{0}”。", "CapacityDimValidator_8", "hrmp-hbss-opplugin", new Object[]{currDisableParentDim.getString("name")}));
                                // The loop stops after the first message, so each dimension gets
                                // at most one error.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
