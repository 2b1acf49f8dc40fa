/*
 * Runs a Gradle project script. run() delegates to runBlocks(), which sets the project's group and
 * version and then passes one new closure to each of seven configuration methods in a fixed order,
 * from java to eclipse. Each method is dispatched by name through a Groovy call-site array in
 * which slot i holds the i-th name written by fillCallSiteNames, so the indices used in runBlocks
 * and the names must stay aligned. The array lives in a static soft reference shared by all
 * instances and is rebuilt whenever it is missing.
 */
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.internal.project.ProjectScript;
import org.gradle.internal.UncheckedException;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public class BuildScript extends ProjectScript implements ScriptOrigin {

    private static final String originalClassName = "_BuildScript_";

    public String getOriginalClassName() {
        return originalClassName;
    }

    private static final String signature = "50b0a415b70c8854813d2feb664e62a4";

    public String getContentHash() {
        return signature;
    }

    public Object run() {
        try {
            return runBlocks();
        } catch (Throwable throwable) {
            // run() declares no checked exceptions, so any throwable from the blocks is passed on
            // unchecked rather than wrapped in a new type.
            throw UncheckedException.throwAsUncheckedException(throwable);
        }
    }

    private Object runBlocks() throws Throwable {
        CallSite[] __$stc = getCallSiteArray();
        // Group and version are set as Groovy properties on this script object before any call
        // site is used.
        ScriptBytecodeAdapter.setGroovyObjectProperty("com.example", BuildScript.class, this, "group");
        ScriptBytecodeAdapter.setGroovyObjectProperty("0.0.1-SNAPSHOT", BuildScript.class, this, "version");
        // Each closure gets this script as both owner and this-object, so names inside the
        // closures resolve against the script.
        __$stc[0].callCurrent(this, new JavaCompatibilityClosure(this, this));
        __$stc[1].callCurrent(this, new CompileJavaEncodingClosure(this, this));
        __$stc[2].callCurrent(this, new CompileTestJavaEncodingClosure(this, this));
        __$stc[3].callCurrent(this, new UseJUnitPlatformClosure(this, this));
        __$stc[4].callCurrent(this, new RepositoriesClosure(this, this));
        __$stc[5].callCurrent(this, new DependenciesClosure(this, this));
        // Only the result of the last call, the eclipse block, becomes the result of run().
        return __$stc[6].callCurrent(this, new EclipseClosure(this, this));
    }

    public BuildScript() {
        super();
        // Called only for its side effect: the call sites are built and cached at construction,
        // before runBlocks first needs them.
        getCallSiteArray();
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass falls back to the general metaclass lookup, and only this exact class uses
        // the cached ClassInfo.
        if (this.getClass() != BuildScript.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo classInfo = staticClassInfo;
            if (classInfo == null) {
                staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return classInfo.getMetaClass();
        }
    }

    // Call sites are held softly and rebuilt once collected.
    private static CallSite[] getCallSiteArray() {
        CallSiteArray array = null;
        // The referent is copied into a local inside the condition, so it cannot be collected
        // between the check and the return.
        if (cachedCallSites == null || (array = (CallSiteArray) cachedCallSites.get()) == null) {
            array = instrumentedCallSiteArray();
            cachedCallSites = new SoftReference(array);
        }

        return array.array;
    }

    private static void fillCallSiteNames(String[] callSiteNames) {
        callSiteNames[0] = "java";
        callSiteNames[1] = "compileJava";
        callSiteNames[2] = "compileTestJava";
        callSiteNames[3] = "test";
        callSiteNames[4] = "repositories";
        callSiteNames[5] = "dependencies";
        callSiteNames[6] = "eclipse";
    }

    private static CallSiteArray createCallSiteArray() {
        // The length must equal the highest index used in runBlocks plus one; here that is 6 + 1 = 7.
        String[] callSiteNames = new String[7];
        fillCallSiteNames(callSiteNames);
        return new CallSiteArray(BuildScript.class, callSiteNames);
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = createCallSiteArray();
        // The new array goes through Gradle's instrumentation before it is cached, so every cached
        // array has been instrumented.
        Instrumented.groovyCallSites(array);
        return array;
    }

    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference cachedCallSites;
}
