/*
 * Rejects an empty SDK location with an error; any non-empty value passes, whatever its content.
 */
package com.huawei.deveco.sdkmanager.idea.validator;

import com.huawei.deveco.sdkmanager.core.util.StringUtil;
import com.huawei.deveco.sdkmanager.idea.IdeaBundle;

/**
 * 是否空校验.
 *
 */
public class EmptyLocationValidator implements Validate {
    @Override
    public SdkValidation validator(String path) {
        if (StringUtil.isEmpty(path)) {
            return SdkValidation.error(IdeaBundle.message("sdk.location.empty.description"));
        }
        return SdkValidation.SUCCESS;
    }

}
