/*
 * Runs each example scenario through OperationHost, which loads the JSON file, creates the named
 * operation plug-in and runs its validators, then compares the collected messages, in order, with
 * the expected list. Each test covers one plug-in and operation. Tables and data rules loaded by
 * one scenario stay in static maps for later runs in the same JVM.
 */
package kd.hr.hbss.opplugin.web.validate.capacity;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import host.OperationHost;

/**
 * 能力素质词典操作校验测试，按示例场景经操作插件运行
 */
public class CapacityValidatorTest {

    @Test
    public void dimSaveRefusesSelfChildParentOtherTypeAndTypeChangeWithItems() throws Exception {
        assertEquals(List.of("无法选择自身作为上级。", "无法选择下级节点作为上级。", "操作失败，与上级维度的描述方式不一致。",
                "专业能力操作失败，维度或其下级维度已关联能力素质项。"), OperationHost.run("examples/dims-save.json"));
    }

    @Test
    public void dimEnableRefusesNearestDisabledParentNotSelected() throws Exception {
        assertEquals(List.of("请先启用上级维度“团队管理”。"), OperationHost.run("examples/dims-enable.json"));
    }

    @Test
    public void itemSaveRefusesDimOutsideDataRuleAndDisabledDim() throws Exception {
        assertEquals(List.of("暂无所选维度”外部能力”的操作权限", "所属维度已被禁用，无法进行操作。"), OperationHost.run("examples/item-save.json"));
    }

    @Test
    public void rankSchemeSaveRefusesNoRowsTooManyRowsRepeatedCodeAndNameWithinOneScheme() throws Exception {
        assertEquals(List.of("请添加等级信息。", "已超过最大行数。", "等级编码“\"A01\"”已存在，请重新输入。", "等级名称“\"二级\"”已存在，请重新输入。"),
                OperationHost.run("examples/rankscheme-save.json"));
    }
}
