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

public final class ExcludeVintageClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName = "_BuildScript_$_run_closure6$_closure9";

    public String getOriginalClassName() {
        return originalClassName;
    }

    private static final String signature = "84cd4a9e817b8b7e64e5b51416de04d1";

    public String getContentHash() {
        return signature;
    }

    public ExcludeVintageClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] __$stc = getCallSiteArray();
        return __$stc[0].callCurrent(this, ScriptBytecodeAdapter.createMap(new Object[]{"group", "org.junit.vintage", "module", "junit-vintage-engine"}));
    }

    @Generated
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != ExcludeVintageClosure.class) {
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
        callSiteNames[0] = "exclude";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] callSiteNames = new String[1];
        fillCallSiteNames(callSiteNames);
        return new CallSiteArray(ExcludeVintageClosure.class, callSiteNames);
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
