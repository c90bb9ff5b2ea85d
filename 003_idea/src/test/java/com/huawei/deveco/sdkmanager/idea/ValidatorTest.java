/*
 * Tests the SDK location validators one by one and chained in the same order the SDK example uses.
 * A ValidatorChains returns the first result that is not OK, so order decides which message wins
 * when several checks fail, and an empty chain gives OK. assertResult compares status and message
 * together. assertSame against SdkValidation.SUCCESS checks that a validator hands back the shared
 * constant.
 */
package com.huawei.deveco.sdkmanager.idea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.huawei.deveco.sdkmanager.idea.validator.AsciiCharacterValidator;
import com.huawei.deveco.sdkmanager.idea.validator.EmptyLocationValidator;
import com.huawei.deveco.sdkmanager.idea.validator.IllegalCharacterValidator;
import com.huawei.deveco.sdkmanager.idea.validator.InvalidSlashesValidator;
import com.huawei.deveco.sdkmanager.idea.validator.PathLengthValidator;
import com.huawei.deveco.sdkmanager.idea.validator.PathWritableValidator;
import com.huawei.deveco.sdkmanager.idea.validator.SdkValidation;
import com.huawei.deveco.sdkmanager.idea.validator.SdkValidation.Status;
import com.huawei.deveco.sdkmanager.idea.validator.SystemRootFileValidator;
import com.huawei.deveco.sdkmanager.idea.validator.ValidatorChains;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValidatorTest {
    @TempDir
    Path dir;

    private static ValidatorChains allValidators() {
        return new ValidatorChains()
                .addValidator(new EmptyLocationValidator())
                .addValidator(new SystemRootFileValidator())
                .addValidator(new IllegalCharacterValidator())
                .addValidator(new AsciiCharacterValidator())
                .addValidator(new InvalidSlashesValidator())
                .addValidator(new PathLengthValidator())
                .addValidator(new PathWritableValidator());
    }

    private static void assertResult(Status status, String message, SdkValidation validation) {
        assertEquals(status, validation.getStatus());
        assertEquals(message, validation.getMessage());
    }

    @Test
    void chainGivesFirstResultThatIsNotOk() {
        // A missing sdk folder under the writable temp folder passes every check.
        assertResult(Status.OK, null, allValidators().validator(dir.resolve("sdk").toString()));
        assertResult(Status.ERROR, "The SDK location is empty.", allValidators().validator(""));
        assertResult(Status.ERROR, "The SDK location cannot be the root of a file system.",
                allValidators().validator(File.separator));
        // the illegal character check comes before the ASCII check in this chain
        assertResult(Status.ERROR, IdeaBundle.message("sdk.location.illegal.character.description"),
                allValidators().validator(dir.resolve("sdk").resolve("\u00e9").toString()));
        // An empty chain does not reject even an empty location.
        assertSame(Status.OK, new ValidatorChains().validator("").getStatus());
    }

    @Test
    void illegalCharactersAreCheckedInEverySegmentButTheRoot() {
        IllegalCharacterValidator validator = new IllegalCharacterValidator();
        // Parentheses in a middle segment are refused.
        assertResult(Status.ERROR, IdeaBundle.message("sdk.location.illegal.character.description"),
                validator.validator("/opt/sdk(1)/tools"));
        // Spaces, dots, dashes and underscores are accepted, and a bare root has no segment to
        // check.
        assertSame(SdkValidation.SUCCESS, validator.validator("/opt/my sdk/tools-1.0_x"));
        assertSame(SdkValidation.SUCCESS, validator.validator("/"));
    }

    @Test
    void onlyTheLastSegmentMustBeAscii() {
        AsciiCharacterValidator validator = new AsciiCharacterValidator();
        // A non-ASCII middle segment passes; the same characters as the last segment give only a
        // warning, not an error.
        assertSame(SdkValidation.SUCCESS, validator.validator("/opt/\u4e2d\u6587/sdk"));
        assertEquals(Status.WARN, validator.validator("/opt/sdk/\u4e2d\u6587").getStatus());
    }

    @Test
    void slashesOfTheOtherSystemAreRefused() {
        InvalidSlashesValidator validator = new InvalidSlashesValidator();
        // A backslash inside a slash-separated path is refused.
        assertResult(Status.ERROR, IdeaBundle.message("sdk.location.contain.invalid.slashes.description"),
                validator.validator("/opt/sdk\\tools"));
        // Dot and double-dot segments are not treated as bad slashes.
        assertSame(SdkValidation.SUCCESS, validator.validator("/opt/./sdk/../sdk"));
    }

    @Test
    void pathLengthIsLimitedOnWindowsOnly() {
        // 5 + 120 = 125 characters; the test expects no length limit on its host.
        String longPath = "/opt/" + "a".repeat(120);
        assertSame(SdkValidation.SUCCESS, new PathLengthValidator().validator(longPath));
    }

    @Test
    void notWritableFolderOrParentIsNamedInTheMessage() {
        File readOnly = dir.resolve("ro").toFile();
        readOnly.mkdirs();
        // setWritable(false) clears the write bit, which canWrite then reports.
        readOnly.setWritable(false);
        if (readOnly.canWrite()) {
            // root ignores the write bit; a proc folder is not writable even for root
            readOnly = new File("/proc/1");
        }
        // If neither folder is read-only, the test is skipped instead of failed.
        Assumptions.assumeFalse(readOnly.canWrite());
        PathWritableValidator validator = new PathWritableValidator();
        File missing = new File(readOnly, "sdk");
        // For a folder that does not exist yet, the message names the nearest existing parent that
        // cannot be written.
        assertResult(Status.ERROR, "The folder " + readOnly.getPath() + " is not writable.",
                validator.validator(missing.getPath()));
        // An existing read-only folder is named itself.
        assertResult(Status.ERROR, "The folder " + readOnly.getPath() + " is not writable.",
                validator.validator(readOnly.getPath()));
        // Several missing levels under a writable folder are accepted.
        assertSame(SdkValidation.SUCCESS, validator.validator(dir.resolve("a/b/c").toString()));
    }
}
