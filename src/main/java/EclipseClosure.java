import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public final class EclipseClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName = "_BuildScript_$_run_closure7";

    public String getOriginalClassName() {
        return originalClassName;
    }

    private static final String signature = "2128a50bdccedd851bfd02fa3b574ed5";

    public String getContentHash() {
        return signature;
    }

    public EclipseClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] __$stc = getCallSiteArray();
        __$stc[0].callCurrent(this, new ClasspathFileClosure(this, this.getThisObject()));
        return __$stc[1].callCurrent(this, new JavaRuntimeNameClosure(this, this.getThisObject()));
    }

    @Generated
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != EclipseClosure.class) {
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
        callSiteNames[0] = "classpath";
        callSiteNames[1] = "jdt";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] callSiteNames = new String[2];
        fillCallSiteNames(callSiteNames);
        return new CallSiteArray(EclipseClosure.class, callSiteNames);
    }

    private static CallSiteArray instrumentedCallSiteArray() {
        CallSiteArray array = createCallSiteArray();
        Instrumented.groovyCallSites(array);
        return array;
    }

    private static ClassInfo staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference cachedCallSites;

}
