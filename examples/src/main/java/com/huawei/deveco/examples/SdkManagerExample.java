/*
 * Prints the SDK location, runs the full validator chain on the first argument, and prints the
 * status with any message. With a second argument, it downloads that URL into the validated
 * folder. The download runs inside a ProgressIndicator process, so the client's
 * IdeaSdkInfoProgress reports to that indicator. It then prints the file size and the final
 * percentage. The download goes ahead whatever the validation gave.
 */
package com.huawei.deveco.examples;

import com.huawei.deveco.sdkmanager.idea.bean.IdeaSdkInfoProgress;
import com.huawei.deveco.sdkmanager.idea.net.IdeaNetClient;
import com.huawei.deveco.sdkmanager.idea.util.PropertyUtil;
import com.huawei.deveco.sdkmanager.idea.validator.AsciiCharacterValidator;
import com.huawei.deveco.sdkmanager.idea.validator.EmptyLocationValidator;
import com.huawei.deveco.sdkmanager.idea.validator.IllegalCharacterValidator;
import com.huawei.deveco.sdkmanager.idea.validator.InvalidSlashesValidator;
import com.huawei.deveco.sdkmanager.idea.validator.PathLengthValidator;
import com.huawei.deveco.sdkmanager.idea.validator.PathWritableValidator;
import com.huawei.deveco.sdkmanager.idea.validator.SdkValidation;
import com.huawei.deveco.sdkmanager.idea.validator.SystemRootFileValidator;
import com.huawei.deveco.sdkmanager.idea.validator.ValidatorChains;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressIndicatorProvider;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

/**
 * Example for 003_idea: the SDK location, the location validators on a path, and a download into
 * that path.
 */
public class SdkManagerExample {
    /**
     * Entry point
     *
     * @param args folder to validate, then optionally a URL to download into it
     * @throws Exception on a failure to read the downloaded file
     */
    public static void main(String[] args) throws Exception {
        System.out.printf(Locale.ENGLISH, "SDK location: %s%n", PropertyUtil.getSdkLocation());
        // With no argument the empty string is validated, which the chain reports as an empty
        // location.
        String location = args.length > 0 ? args[0] : "";
        // Same order as in the validator test, so the first failing check decides the message.
        SdkValidation validation = new ValidatorChains()
                .addValidator(new EmptyLocationValidator())
                .addValidator(new SystemRootFileValidator())
                .addValidator(new IllegalCharacterValidator())
                .addValidator(new AsciiCharacterValidator())
                .addValidator(new InvalidSlashesValidator())
                .addValidator(new PathLengthValidator())
                .addValidator(new PathWritableValidator())
                .validator(location);
        // A null message prints as nothing rather than as null.
        System.out.printf(Locale.ENGLISH, "validation of '%s': %s %s%n", location, validation.getStatus(),
                validation.getMessage() == null ? "" : validation.getMessage());
        // Without a URL, the example ends after validation.
        if (args.length < 2) {
            return;
        }
        String url = args[1];
        // The file name is the last segment of the URL path: .../tools/sdk.zip gives sdk.zip,
        // while a path of just / has no file name, so "download" is used.
        Path urlFile = Paths.get(URI.create(url).getPath()).getFileName();
        String name = urlFile == null ? "download" : urlFile.toString();
        Path target = Paths.get(location, name);
        ProgressIndicator indicator = new ProgressIndicator();
        // A one-element array lets the lambda store its result, since captured locals must be
        // effectively final.
        boolean[] isDone = new boolean[1];
        // The progress is created inside runProcess so it binds to indicator, whose fraction is
        // read below.
        ProgressIndicatorProvider.runProcess(
                () -> isDone[0] = new IdeaNetClient().download(url, target, new IdeaSdkInfoProgress()), indicator);
        System.out.printf(Locale.ENGLISH, "download of %s: %s%n", url, isDone[0] ? "done" : "failed");
        if (isDone[0]) {
            // A fraction of 1.0 prints as 100 %; %% is a literal percent sign.
            System.out.printf(Locale.ENGLISH, "saved %d bytes in %s, progress %.0f %%%n", Files.size(target), target,
                    indicator.getFraction() * 100);
        }
    }
}
