/*
 * Turns the provider passed to doCall into a node through asNode and appends a classpathentry
 * child with kind src, output bin/main and path .apt_generated. WhenMergedClosure registers this
 * closure next to RemoveAptEntriesClosure, which drops entries with that same path, so the path
 * string must match in both files. The asNode and appendNode calls are dispatched through a
 * statically cached two-slot call-site array.
 */
import groovy.lang.Closure;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public final class WithXmlClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName = "_BuildScript_$_run_closure7$_closure10$_closure12$_closure14";

    public String getOriginalClassName() {
        return originalClassName;
    }

    private static final String signature = "3d69fd29b7b609c3a92391130531bf26";

    public String getContentHash() {
        return signature;
    }

    public WithXmlClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object provider) throws Throwable {
        CallSite[] __$stc = getCallSiteArray();
        // The node is fetched once and held, so the append targets that same node.
        Object node = __$stc[0].call(provider);
        // createMap reads alternating keys and values, so the six items give three attributes:
        // kind=src, output=bin/main, path=.apt_generated. The result of appendNode is returned
        // from the closure.
        return __$stc[1].call(node, "classpathentry", ScriptBytecodeAdapter.createMap(new Object[]{"kind", "src", "output", "bin/main", "path", ".apt_generated"}));
    }

    protected MetaClass $getStaticMetaClass() {
        // A subclass goes through initMetaClass, and only this exact class caches its ClassInfo.
        if (this.getClass() != WithXmlClosure.class) {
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
        // The referent is kept in a local before the null check, so it cannot be collected between
        // the check and the return.
        if (cachedCallSites == null || (array = (CallSiteArray) cachedCallSites.get()) == null) {
            array = instrumentedCallSiteArray();
            cachedCallSites = new SoftReference(array);
        }

        return array.array;
    }

    private static void fillCallSiteNames(String[] callSiteNames) {
        callSiteNames[0] = "asNode";
        callSiteNames[1] = "appendNode";
    }

    private static CallSiteArray createCallSiteArray() {
        // The length 2 matches the two slots filled above and read in doCall.
        String[] callSiteNames = new String[2];
        fillCallSiteNames(callSiteNames);
        return new CallSiteArray(WithXmlClosure.class, callSiteNames);
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = createCallSiteArray();
        // Instrumentation runs before caching, so every cached array has passed through it.
        Instrumented.groovyCallSites(array);
        return array;
    }

    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference cachedCallSites;

}
