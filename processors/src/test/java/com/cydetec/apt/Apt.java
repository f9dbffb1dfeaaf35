/*
 * Compiles sources held in strings with the system JavaCompiler and one annotation processor.
 * Every file the processor writes goes into generated, and each error diagnostic on the given
 * sources goes into errors. run builds the compilation units, wraps the standard file manager so
 * that output stays in memory, and then filters the diagnostics. assertHas checks a generated
 * source for substrings, and API is the shared input that the processor tests pass in as is or
 * edit with String.replace.
 */
package com.cydetec.apt;

import com.cydetec.annotation.ServerApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.processing.Processor;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs javac over sources held in strings with one processor (-proc:only: the generated code
 * names the app's classes, so it is only written, not compiled) and keeps what it writes.
 */
final class Apt {
    /**
     * Captures the dotted package name, for example demo.gen from "package demo.gen;".
     */
    private static final Pattern PACKAGE = Pattern.compile("package ([\\w.]+);");
    /**
     * Only the first match is used, so the top-level type must be declared before any nested one;
     * for Apt.API that is "interface Api", which gives demo.Api.
     */
    private static final Pattern TYPE = Pattern.compile("(?:class|interface|enum) (\\w+)");

    /** The server API both the ApiManager and the AutoPresenter processors read. */
    static final String API = "package demo;\n"
            + "import com.cydetec.annotation.ApiManager;\n"
            + "@com.cydetec.annotation.ServerApi\n"
            + "public interface Api {\n"
            + "    class Call<T> {}\n"
            + "    class Result<T> {}\n"
            + "    class Home { public String title; public int isMore; }\n"
            + "    @ApiManager(packageName = \"demo.gen\", name = \"HomeApi\", form = ApiManager.FormEm.GET,\n"
            + "            needCache = true, failTips = ApiManager.TipEm.DIALOG)\n"
            + "    Call<Result<Home>> getHome(String cityId, int pageNo, int pageSize);\n"
            + "    @ApiManager(packageName = \"demo.gen\", name = \"HomeApi\", form = ApiManager.FormEm.JSON, showLoading = false)\n"
            + "    Call<Result<Void>> save(Object body);\n"
            + "    Call<Result<Home>> getOptions(String type);\n"
            + "}";

    /** Generated sources by qualified class name. */
    final Map<String, String> generated = new TreeMap<>();
    /** The errors javac and the processor report on the given sources. */
    final List<String> errors = new ArrayList<>();

    /**
     * Each source becomes an in-memory unit, javac runs once with the given processor, and the
     * returned Apt holds what was written and what failed.
     */
    static Apt run(Processor processor, String... sources) throws Exception {
        Apt apt = new Apt();
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        // Every output file javac asks for is served by an in-memory Source, so the processor's
        // writes never reach the disk.
        JavaFileManager files = new ForwardingJavaFileManager<JavaFileManager>(
                javac.getStandardFileManager(diagnostics, null, StandardCharsets.UTF_8)) {
            @Override
            public JavaFileObject getJavaFileForOutput(Location location, String className,
                                                       JavaFileObject.Kind kind, FileObject sibling) {
                // The text is null because the content only exists once the processor has written
                // it.
                return new Source(className, null) {
                    @Override
                    public OutputStream openOutputStream() {
                        return new ByteArrayOutputStream() {
                            @Override
                            public void close() {
                                // The source is stored only when the writer closes the stream,
                                // keyed by the class name javac passed in, so unclosed output is
                                // never recorded.
                                apt.generated.put(className, toString(StandardCharsets.UTF_8));
                            }
                        };
                    }

                    @Override
                    public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                        // Lets javac read a generated file back from the map; before close this
                        // returns null.
                        return apt.generated.get(className);
                    }
                };
            }
        };
        List<JavaFileObject> units = new ArrayList<>();
        for (String source : sources) {
            Matcher pkg = PACKAGE.matcher(source);
            Matcher type = TYPE.matcher(source);
            type.find();
            // The unit is named package plus first type, for example "demo" + "." + "Api" gives
            // demo.Api; a source without a package declaration uses the bare type name.
            units.add(new Source((pkg.find() ? pkg.group(1) + "." : "") + type.group(1), source));
        }
        // The location of ServerApi's jar or class directory becomes the only classpath, so the
        // annotation references in the sources resolve.
        String annotations = new File(ServerApi.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        JavaCompiler.CompilationTask task = javac.getTask(null, files, diagnostics,
                Arrays.asList("-proc:only", "-classpath", annotations), null, units);
        // Setting processors explicitly means only this processor runs, rather than any found on
        // the classpath.
        task.setProcessors(Arrays.asList(processor));
        // The boolean that call returns is not read; failures surface only through the diagnostics
        // below.
        task.call();
        for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
            // Errors in the generated code (the app's classes it names are not here) are left out.
            if (d.getKind() == Diagnostic.Kind.ERROR && (d.getSource() == null || units.contains(d.getSource()))) {
                // getMessage(null) formats the message in the default locale.
                apt.errors.add(d.getMessage(null));
            }
        }
        return apt;
    }

    /** Fails unless the source was generated and holds every part. */
    static void assertHas(String source, String... parts) {
        // A null source means the processor wrote nothing under the key the caller looked up.
        assertNotNull("not generated", source);
        for (String part : parts) {
            // The failure message includes the whole generated text, so a mismatch can be read
            // straight from the report.
            assertTrue("missing " + part + " in\n" + source, source.contains(part));
        }
    }

    /**
     * In-memory compilation unit; it holds a text for input sources and null for output files,
     * whose content comes from generated.
     */
    private static class Source extends SimpleJavaFileObject {
        private final String text;

        Source(String className, String text) {
            super(URI.create("mem:///" + className.replace('.', '/') + ".java"), Kind.SOURCE);
            this.text = text;
        }

        @Override
        public CharSequence getCharContent(boolean ignoreEncodingErrors) {
            return text;
        }
    }
}
