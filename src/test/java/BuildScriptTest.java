/*
 * Checks the project model that the build script produces, by running BuildScriptRunner.configure
 * on a temporary directory and asserting on the resulting Gradle objects. A single project is
 * configured before all tests and shared by most of them, so they only read it. The exception is
 * the Eclipse classpath test, which writes into the shared folder and runs a task there. Tests
 * that change settings or need a different starting directory configure their own project in a
 * fresh directory instead.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.gradle.api.JavaVersion;
import org.gradle.api.artifacts.ExcludeRule;
import org.gradle.api.artifacts.ModuleDependency;
import org.gradle.api.artifacts.repositories.MavenArtifactRepository;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.plugins.JavaPluginExtension;
import org.gradle.api.tasks.compile.JavaCompile;
import org.gradle.api.tasks.testing.Test;
import org.gradle.api.tasks.testing.junitplatform.JUnitPlatformOptions;
import org.gradle.plugins.ide.eclipse.model.EclipseModel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

class BuildScriptTest {

    /**
     * JUnit creates this static directory once for the class, so the shared project and the
     * .classpath file written by one test live in the same place.
     */
    @TempDir
    static Path folder;

    static ProjectInternal project;

    @BeforeAll
    static void configure() throws Exception {
        project = configured(folder);
    }

    /**
     * The working directory's gradle.properties is copied in because configure reads properties
     * only from the project directory. Files.copy throws if the target already exists, so each
     * directory can be configured only once.
     */
    private static ProjectInternal configured(Path projectDir) throws Exception {
        Files.copy(Paths.get("gradle.properties"), projectDir.resolve("gradle.properties"));
        return BuildScriptRunner.configure(projectDir.toFile());
    }

    private static List<String> dependencies(String configuration) {
        // Each dependency is rendered as group:name:version. A dependency declared without a
        // version renders as "null" through string concatenation, which is why the expected lists
        // below contain "null".
        return project.getConfigurations().getByName(configuration).getDependencies().stream()
                .map(dependency -> dependency.getGroup() + ":" + dependency.getName() + ":" + dependency.getVersion())
                .collect(Collectors.toList());
    }

    @org.junit.jupiter.api.Test
    void setsCoordinates() {
        assertEquals("com.example", project.getGroup());
        assertEquals("0.0.1-SNAPSHOT", project.getVersion());
    }

    @org.junit.jupiter.api.Test
    void compilesForJava11() {
        JavaPluginExtension java = project.getExtensions().getByType(JavaPluginExtension.class);
        assertEquals(JavaVersion.VERSION_11, java.getSourceCompatibility());
        assertEquals(JavaVersion.VERSION_11, java.getTargetCompatibility());
    }

    @org.junit.jupiter.api.Test
    void readsSourcesAsUtf8() {
        assertEquals("UTF-8", ((JavaCompile) project.getTasks().getByName("compileJava")).getOptions().getEncoding());
        assertEquals("UTF-8", ((JavaCompile) project.getTasks().getByName("compileTestJava")).getOptions().getEncoding());
    }

    @org.junit.jupiter.api.Test
    void runsTestsOnJUnitPlatform() {
        assertTrue(((Test) project.getTasks().getByName("test")).getOptions() instanceof JUnitPlatformOptions);
    }

    @org.junit.jupiter.api.Test
    void searchesRepositoriesInOrder() {
        List<URI> urls = project.getRepositories().stream()
                .map(repository -> ((MavenArtifactRepository) repository).getUrl()).collect(Collectors.toList());
        // Exactly three repositories are expected, in declaration order. The second is only
        // required to use a file URL.
        assertEquals(3, urls.size());
        assertEquals(URI.create("https://repo.maven.apache.org/maven2/"), urls.get(0));
        assertEquals("file", urls.get(1).getScheme());
        assertEquals(URI.create("https://oss.sonatype.org/content/repositories/snapshots/"), urls.get(2));
    }

    @org.junit.jupiter.api.Test
    void declaresDependencies() {
        Object doma = project.property("domaVersion");
        // The expected annotation processor coordinate is built from the domaVersion property, so
        // the test follows gradle.properties rather than hard-coding a version.
        assertEquals(List.of("org.seasar.doma:doma-processor:" + doma), dependencies("annotationProcessor"));
        assertEquals(List.of("org.seasar.doma:doma-core:" + doma, "org.seasar.doma.boot:doma-spring-boot-starter:1.4.0",
                "org.springframework.boot:spring-boot-starter-jdbc:null", "org.springframework.boot:spring-boot-starter-web:null"),
                dependencies("implementation"));
        assertEquals(List.of("com.h2database:h2:null"), dependencies("runtimeOnly"));
        assertEquals(List.of("org.springframework.boot:spring-boot-starter-test:null"), dependencies("testImplementation"));
        // The first testImplementation dependency is the only one, as the assertion above proves,
        // so its first exclude rule is the one the script declares.
        ExcludeRule exclude = ((ModuleDependency) project.getConfigurations().getByName("testImplementation")
                .getDependencies().iterator().next()).getExcludeRules().iterator().next();
        assertEquals("org.junit.vintage:junit-vintage-engine", exclude.getGroup() + ":" + exclude.getModule());
    }

    @org.junit.jupiter.api.Test
    void writesOneAptGeneratedSourceEntry() throws Exception {
        File classpath = folder.resolve(".classpath").toFile();
        // The file is seeded with an .apt_generated entry before the task runs, so the test can
        // show that the task's merge keeps exactly one such entry rather than adding a second.
        Files.writeString(classpath.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<classpath>\n"
                + "\t<classpathentry kind=\"src\" output=\"bin/main\" path=\".apt_generated\"/>\n</classpath>\n");
        // Offline mode keeps Gradle from contacting the remote repositories while the classpath is
        // resolved.
        project.getGradle().getStartParameter().setOffline(true);
        // A fresh set means the task and everything it depends on run, with each task run at most
        // once.
        BuildScriptRunner.execute(project.getTasks().getByName("eclipseClasspath"), new HashSet<>());
        List<String> entries = Files.readAllLines(classpath.toPath()).stream()
                .filter(line -> line.contains(".apt_generated")).map(String::trim).collect(Collectors.toList());
        assertEquals(List.of("<classpathentry kind=\"src\" output=\"bin/main\" path=\".apt_generated\"/>"), entries);
    }

    @org.junit.jupiter.api.Test
    void namesJava11RuntimeForEclipse(@TempDir Path projectDir) throws Exception {
        ProjectInternal project = configured(projectDir);
        // Named by the script itself, not taken from the compile target as the plugin would.
        project.getExtensions().getByType(JavaPluginExtension.class).setTargetCompatibility(JavaVersion.VERSION_17);
        EclipseModel eclipse = project.getExtensions().getByType(EclipseModel.class);
        // The runtime name stays JavaSE-11 even though the target was raised to 17 above.
        assertEquals("JavaSE-11", eclipse.getJdt().getJavaRuntimeName());
        assertTrue(eclipse.getClasspath().getContainers().stream().anyMatch(container -> container.endsWith("JavaSE-11/")));
    }

    @org.junit.jupiter.api.Test
    void failsWithoutDomaVersion(@TempDir Path empty) {
        // The empty directory has no gradle.properties, so domaVersion is never set and
        // configuration fails while the script body runs.
        Exception failure = assertThrows(Exception.class, () -> BuildScriptRunner.configure(empty.toFile()));
        assertTrue(failure.getMessage().contains("domaVersion"), failure.getMessage());
    }
}
