/*
 * Runs the added checks in insertion order and returns the first non-OK result, so a warning stops
 * the chain just as an error does. An empty chain returns SUCCESS.
 */
package com.huawei.deveco.sdkmanager.idea.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用责任链的方式，对路径进行校验.
 *
 */
public class ValidatorChains implements Validate {

    List<Validate> validatorList = new ArrayList<>();

    public ValidatorChains addValidator(Validate validator) {
        // Returns this so calls can be chained.
        validatorList.add(validator);
        return this;
    }

    @Override
    public SdkValidation validator(String value) {
        for (Validate filter : validatorList) {
            SdkValidation validate = filter.validator(value);
            if (!validate.getStatus().equals(SdkValidation.Status.OK)) {
                return validate;
            }
        }
        return SdkValidation.SUCCESS;
    }
}
