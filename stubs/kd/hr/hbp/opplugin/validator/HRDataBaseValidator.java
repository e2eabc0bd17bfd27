// Stand-in for the Kingdee HR platform's validator base: records the messages.
package kd.hr.hbp.opplugin.validator;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.ExtendedDataEntity;

public class HRDataBaseValidator {

    private final List<String> errorMessages = new ArrayList<>();
    private ExtendedDataEntity[] dataEntities;
    private String operateKey;
    private OperateOption option;

    public void validate() {
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public void setOperateKey(String operateKey) {
        this.operateKey = operateKey;
    }

    public OperateOption getOption() {
        return option;
    }

    public void setOption(OperateOption option) {
        this.option = option;
    }

    /**
     * Fatal and plain errors are kept alike here, with the entity ignored, whereas the platform
     * ties each message to its row.
     */
    public void addFatalErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errorMessages.add(message);
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errorMessages.add(message);
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }
}
