import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import org.gradle.api.Action;
import org.gradle.api.Task;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;

/**
 * The host's part of running build.gradle, as Gradle does it: makes the project with Gradle's
 * project builder, loads gradle.properties, applies the plugins block, runs the script body, fires
 * the afterEvaluate hooks, then runs the tasks asked for.
 */
public class BuildScriptRunner {

    /**
     * Configures the project in Gradle's order. It returns an evaluated project on which no task
     * has run yet.
     */
    public static ProjectInternal configure(File projectDir) throws IOException {
        // GRADLE_USER_HOME wins; without it, the .gradle folder in the user's home is used.
        String userHome = System.getenv("GRADLE_USER_HOME");
        // Normalizing first means "app/." or "app/sub/.." names the project "app" rather than "."
        // or "..".
        ProjectInternal project = (ProjectInternal) ProjectBuilder.builder()
                .withProjectDir(projectDir)
                .withName(projectDir.getAbsoluteFile().toPath().normalize().getFileName().toString())
                .withGradleUserHomeDir(userHome != null ? new File(userHome) : new File(System.getProperty("user.home"), ".gradle"))
                .build();
        File propertiesFile = new File(projectDir, "gradle.properties");
        if (propertiesFile.isFile()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(propertiesFile)) {
                properties.load(in);
            }
            // These are set before the script body runs, so the script can read them as project
            // properties.
            properties.forEach((name, value) -> project.getExtensions().getExtraProperties().set((String) name, value));
        }
        // The plugins block, which Gradle compiles apart from the script body.
        project.getPluginManager().apply("org.springframework.boot");
        project.getPluginManager().apply("io.spring.dependency-management");
        project.getPluginManager().apply("java");
        project.getPluginManager().apply("eclipse");
        BuildScript script = new BuildScript();
        script.init(project, project.getServices());
        script.run();
        // This fires only after the script body, so afterEvaluate hooks see its final settings.
        project.getProjectEvaluationBroadcaster().afterEvaluate(project, project.getState());
        return project;
    }

    public static void main(String[] args) {
        try {
            ProjectInternal project = configure(new File(args[0]));
            // One set for all requested tasks, so a task needed twice runs once.
            Set<Task> done = new LinkedHashSet<>();
            for (int i = 1; i < args.length; i++) {
                execute(project.getTasks().getByName(args[i]), done);
            }
        } catch (Throwable failure) {
            failure.printStackTrace();
            System.exit(1);
        }
        // Gradle leaves a non-daemon thread behind, so the run is ended here.
        System.exit(0);
    }

    static void execute(Task task, Set<Task> done) {
        // The task is marked before its dependencies run, so a dependency cycle stops here instead
        // of recursing forever.
        if (!done.add(task)) {
            return;
        }
        for (Task dependency : task.getTaskDependencies().getDependencies(task)) {
            execute(dependency, done);
        }
        for (File output : task.getOutputs().getFiles()) {
            // Task actions may write into folders that don't exist yet.
            output.getAbsoluteFile().getParentFile().mkdirs();
        }
        for (Action<? super Task> action : task.getActions()) {
            action.execute(task);
        }
    }
}
