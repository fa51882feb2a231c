// Robolectric host stand-in for dalvik.system.DexFile: lists the ARouter route classes found on the JVM class path.
package stub.robolectric;

import dalvik.system.DexFile;
import java.io.File;
import java.net.URI;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * There is no dex under Robolectric: whatever APK path ARouter opens, entries() answers with the classes of the
 * package com.alibaba.android.arouter.routes found in the directories and jars of java.class.path (following the
 * Class-Path of manifest-only jars such as surefire's booter jar).
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String PACKAGE = "com/alibaba/android/arouter/routes/";

    @Implementation
    protected void __constructor__(String fileName) {}

    @Implementation
    protected Enumeration<String> entries() {
        Set<String> names = new TreeSet<>();
        Set<File> seen = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) scan(new File(entry).getAbsoluteFile(), names, seen);
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {}

    private static void scan(File file, Set<String> names, Set<File> seen) {
        if (!seen.add(file)) return;
        if (file.isDirectory()) {
            File[] classes = new File(file, PACKAGE).listFiles((dir, name) -> name.endsWith(".class"));
            if (classes != null) for (File c : classes) names.add(className(PACKAGE + c.getName()));
        } else if (file.isFile()) {
            try (JarFile jar = new JarFile(file)) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(PACKAGE) && name.endsWith(".class") && name.indexOf('/', PACKAGE.length()) < 0) {
                        names.add(className(name));
                    }
                }
                Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                if (classPath != null) {
                    for (String ref : classPath.trim().split("\\s+")) {
                        if (ref.isEmpty()) continue;
                        URI uri = file.toURI().resolve(ref);
                        if ("file".equals(uri.getScheme())) scan(new File(uri).getAbsoluteFile(), names, seen);
                    }
                }
            } catch (Exception ignored) {
                // not a readable jar: nothing to list from it
            }
        }
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
