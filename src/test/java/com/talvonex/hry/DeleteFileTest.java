/*
 * Tests DeleteFile both as a program and as file helpers. The first test copies a sample
 * build.gradle into app/ under a temporary directory, runs DeleteFile's main in a child JVM with
 * that directory as its working directory, and checks the head, body, bottom and per-flavour
 * gradle files it writes. The second test checks insertion at a character offset, and that
 * deleteFile returns true only when there was a file to delete.
 */
package com.talvonex.hry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DeleteFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads a file under app/ of the given directory as UTF-8 text.
     */
    private String read(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, "app/" + name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void splitsBuildGradlePerFlavour() throws Exception {
        File dir = tmp.getRoot();
        new File(dir, "app").mkdir();
        Files.copy(Paths.get("src/test/resources/j1/app/build.gradle"), new File(dir, "app/build.gradle").toPath());
        // A child JVM on the test's classpath is used because its working directory can be set to
        // dir, where the outputs appear under app/; inheritIO sends the child's output to the test
        // log.
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), DeleteFile.class.getName())
                .directory(dir).inheritIO().start();
        // Exit code 0 means main finished without an uncaught exception.
        assertEquals(0, process.waitFor());

        // The head ends at the productFlavors opening line and the bottom starts at its closing
        // brace, so the body holds only the flavour blocks.
        assertTrue(read(dir, "buildHead.gradle").endsWith("    productFlavors {\n"));
        assertTrue(read(dir, "buildBottom.gradle").startsWith("    }\n    android.applicationVariants.all"));
        assertFalse(read(dir, "buildBody.gradle").contains("store build"));
        String alpha = read(dir, "buildGradle0.gradle");
        String beta = read(dir, "buildGradle1.gradle");
        // Each flavour file carries its own application id and none of another flavour's.
        assertTrue(alpha.contains("com.talvonex.alpha") && !alpha.contains("com.talvonex.beta"));
        assertTrue(beta.contains("com.talvonex.beta") && !beta.contains("com.talvonex.alpha"));
        // A flavour file is a complete build file: it begins with the head and keeps the variant
        // output naming from the bottom.
        assertTrue(beta.startsWith("apply plugin") && beta.contains("outputFileName"));
        String gamma = read(dir, "buildGradle2.gradle");
        assertTrue(gamma.contains("com.talvonex.gamma") && !gamma.contains("com.talvonex.alpha"));
        // Flavour files are numbered from 0 with one per flavour, so no fourth file may exist.
        assertFalse(new File(dir, "app/buildGradle3.gradle").exists());
    }

    @Test
    public void insertsAndDeletes() throws Exception {
        File file = tmp.newFile("a.txt");
        Files.write(file.toPath(), "headtail".getBytes(StandardCharsets.UTF_8));
        // Offset 4 falls between "head" and "tail", so "headtail" becomes "head-mid-tail".
        DeleteFile.insert(file.getPath(), 4, "-mid-");
        assertEquals("head-mid-tail", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertTrue(DeleteFile.deleteFile(file.getPath()));
        // The second delete finds no file and returns false.
        assertFalse(DeleteFile.deleteFile(file.getPath()));
    }
}
