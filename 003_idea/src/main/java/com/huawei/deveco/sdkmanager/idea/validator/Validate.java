/*
 * One path check, returning an SdkValidation status for the given value.
 */
package com.huawei.deveco.sdkmanager.idea.validator;

/**
 * 使用责任链的方式，对路径进行校验.
 *
 */
public interface Validate {

    SdkValidation validator(String value);
}
