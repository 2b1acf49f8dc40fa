/*
 * Takes a classpath object, reads its entries property and calls removeAll on it with a new
 * AptGeneratedPathClosure, which tests each entry's path against ".apt_generated". Both steps are
 * dispatched through a two-slot call-site array that is cached statically behind a soft reference
 * and rebuilt if it has been collected.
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

public final class RemoveAptEntriesClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName = "_BuildScript_$_run_closure7$_closure10$_closure12$_closure13";

    public String getOriginalClassName() {
        return originalClassName;
    }

    private static final String signature = "ac2c41b71913a854c81192dcd71bb9db";

    public String getContentHash() {
        return signature;
    }

    public RemoveAptEntriesClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    /**
     * Unlike the sibling closures, this one declares no zero-argument doCall; entries is read from
     * the classpath argument.
     */
    public Object doCall(Object classpath) throws Throwable {
        CallSite[] __$stc = getCallSiteArray();
        // Slot 1 (entries) is read first, then slot 0 (removeAll) runs on that collection, and its
        // result is returned. For example, entries with paths ".apt_generated" and "src" lose only
        // the first. The predicate's owner is this closure and it shares the same this-object.
        return __$stc[0].call(__$stc[1].callGetProperty(classpath), new AptGeneratedPathClosure(this, this.getThisObject()));
    }

    protected MetaClass $getStaticMetaClass() {
        // Only this exact class uses the lazily cached ClassInfo, and subclasses take the general
        // lookup.
        if (this.getClass() != RemoveAptEntriesClosure.class) {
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
        if (cachedCallSites == null || (array = (CallSiteArray) cachedCallSites.get()) == null) {
            array = instrumentedCallSiteArray();
            cachedCallSites = new SoftReference(array);
        }

        return array.array;
    }

    private static void fillCallSiteNames(String[] callSiteNames) {
        callSiteNames[0] = "removeAll";
        callSiteNames[1] = "entries";
    }

    private static CallSiteArray createCallSiteArray() {
        // The length 2 must cover both slots used in doCall, or reading slot 1 would go out of
        // range.
        String[] callSiteNames = new String[2];
        fillCallSiteNames(callSiteNames);
        return new CallSiteArray(RemoveAptEntriesClosure.class, callSiteNames);
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = createCallSiteArray();
        // Instrumentation runs before the array is cached, so each cached array has been through
        // it.
        Instrumented.groovyCallSites(array);
        return array;
    }

    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference cachedCallSites;

}
