import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.transform.Generated;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.internal.classpath.Instrumented;
import org.gradle.internal.scripts.ScriptOrigin;

public final class DependenciesClosure extends Closure implements GeneratedClosure, ScriptOrigin {

    private static final String originalClassName = "_BuildScript_$_run_closure6";

    public String getOriginalClassName() {
        return originalClassName;
    }

    private static final String signature = "3b4a1235a29396bede3ad4538e8b5f59";

    public String getContentHash() {
        return signature;
    }

    public DependenciesClosure(Object _outerInstance, Object _thisObject) {
        super(_outerInstance, _thisObject);
        getCallSiteArray();
    }

    public Object doCall(Object it) throws Throwable {
        CallSite[] __$stc = getCallSiteArray();
        __$stc[0].callCurrent(this, new GStringImpl(new Object[]{__$stc[1].callGroovyObjectGetProperty(this)}, new String[]{"org.seasar.doma:doma-processor:", ""}));
        __$stc[2].callCurrent(this, new GStringImpl(new Object[]{__$stc[3].callGroovyObjectGetProperty(this)}, new String[]{"org.seasar.doma:doma-core:", ""}));
        __$stc[4].callCurrent(this, "org.seasar.doma.boot:doma-spring-boot-starter:1.4.0");
        __$stc[5].callCurrent(this, "org.springframework.boot:spring-boot-starter-jdbc");
        __$stc[6].callCurrent(this, "org.springframework.boot:spring-boot-starter-web");
        __$stc[7].callCurrent(this, "com.h2database:h2");
        return __$stc[8].callCurrent(this, "org.springframework.boot:spring-boot-starter-test", new ExcludeVintageClosure(this, this.getThisObject()));
    }

    @Generated
    public Object doCall() throws Throwable {
        getCallSiteArray();
        return this.doCall(null);
    }

    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != DependenciesClosure.class) {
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
        callSiteNames[0] = "annotationProcessor";
        callSiteNames[1] = "domaVersion";
        callSiteNames[2] = "implementation";
        callSiteNames[3] = "domaVersion";
        callSiteNames[4] = "implementation";
        callSiteNames[5] = "implementation";
        callSiteNames[6] = "implementation";
        callSiteNames[7] = "runtimeOnly";
        callSiteNames[8] = "testImplementation";
    }

    private static CallSiteArray createCallSiteArray() {
        String[] callSiteNames = new String[9];
        fillCallSiteNames(callSiteNames);
        return new CallSiteArray(DependenciesClosure.class, callSiteNames);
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
