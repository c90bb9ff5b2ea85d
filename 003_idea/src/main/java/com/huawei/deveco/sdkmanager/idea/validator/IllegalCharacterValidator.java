/*
 * Walks from the given path up through each parent directory and returns an error if any name
 * except the root's contains a character outside the allowed pattern.
 */
package com.huawei.deveco.sdkmanager.idea.validator;

import com.huawei.deveco.sdkmanager.idea.IdeaBundle;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 非法字符校验.
 *
 */
public class IllegalCharacterValidator implements Validate {

    private static final Pattern LEGAL_FILE_NAME = Pattern.compile("^[a-zA-Z0-9-_.\\s]+$");

    @Override
    public SdkValidation validator(String filePath) {

        File actualFile = new File(filePath);
        File nextFile = actualFile;
        // For /home/dev/my sdk every name passes, while /home/dev/sdk#1 fails at sdk#1. The root
        // has an empty name and no parent, so it is skipped.
        while (nextFile != null) {
            // 根路径不参与校验
            if (!LEGAL_FILE_NAME.matcher(nextFile.getName()).matches() && nextFile.getParent() != null) {
                return SdkValidation.error(IdeaBundle.message("sdk.location.illegal.character.description"));
            }
            nextFile = nextFile.getParentFile();
        }
        return SdkValidation.SUCCESS;
    }
}
