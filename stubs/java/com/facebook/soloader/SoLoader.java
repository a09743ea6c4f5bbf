package com.facebook.soloader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for SoLoader, React Native's loader of native libraries: React Native's engine cannot
 * run on the JVM, so there is nothing of its own to load. A library's stand-in that the build puts
 * under /libs/ on the class path (stubs/quicksqlite) is loaded from a copy in a temporary file, as
 * each Robolectric sandbox's class loader needs a file of its own.
 */
public final class SoLoader {
    private static final Set<String> sLoaded = new HashSet<>();

    private SoLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) {
    }

    public static synchronized void loadLibrary(String shortName) {
        String name = System.mapLibraryName(shortName);
        if (sLoaded.contains(name)) {
            return;
        }
        try (InputStream in = SoLoader.class.getResourceAsStream("/libs/" + name)) {
            if (in == null) {
                throw new UnsatisfiedLinkError("no /libs/" + name + " on the class path");
            }
            File file = File.createTempFile(shortName, ".so");
            file.deleteOnExit();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(file.getAbsolutePath());
        } catch (IOException e) {
            throw new UnsatisfiedLinkError(e.toString());
        }
        sLoaded.add(name);
    }
}
