/*
 * Annotation processor that turns @ProtocolShadow interfaces and @Protocol classes into generated
 * Java sources during compilation. The compiler calls init first, which caches the Filer and
 * utility objects in fields; each round then reaches process, which hands off to processProtocol.
 * processProtocol runs collectClassInfo once per annotation to build a map from each annotation's
 * value string to an ElementHolder, then asks ProtocolDataClass for the source text and writes one
 * file per map entry. Each overridden or private method of ProtocolProcessor first offers the call
 * to PatchProxy through the static changeQuickRedirect hook and returns the hook's result when it
 * reports isSupported.
 */
package com.oblatia.framework.summer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * AbstractProcessor's default getSupportedSourceVersion reads this annotation, so it decides the
 * version reported below unless a patch answers first.
 */
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class ProtocolProcessor extends AbstractProcessor {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; PatchProxy uses it to decide
     * whether a replacement implementation handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Populated in init, which the compiler calls before any process call; processProtocol writes
     * its output through filer.
     */
    Types typeUtils;
    Elements elementUtils;
    Filer filer;

    /**
     * Returning true claims the supported annotations so they are not offered to other processors;
     * process runs once per round, and rounds with no annotated elements only print the size-zero
     * messages.
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{annotations, roundEnv}, this, changeQuickRedirect, false, 14139, new Class[]{Set.class, RoundEnvironment.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        processProtocol(roundEnv);
        return true;
    }


    /**
     * Shadow interfaces are handled before implementation classes; the two passes are independent,
     * each reading its own map.
     */
    private void processProtocol(RoundEnvironment roundEnvironment) {
        if (PatchProxy.proxy(new Object[]{roundEnvironment}, this, changeQuickRedirect, false, 14140, new Class[]{RoundEnvironment.class}, Void.TYPE).isSupported) {
            return;
        }

        // shadow
        Map<String, ProtocolProcessor.ElementHolder> map = collectClassInfo(roundEnvironment, ProtocolShadow.class, ElementKind.INTERFACE);
        // An empty map is only logged; the loop below then does nothing.
        if (map.keySet().size() == 0) {
            System.out.println("find ProtocolShadow size 0");
        }
        // A fresh ProtocolDataClass is made per key, and an IOException while writing one file is
        // reported and the loop moves on to the next key.
        for (String key : map.keySet()) {
            System.out.println("create file for protocol shadow  " + key);
            ProtocolDataClass dataClass = new ProtocolDataClass();
            String content = null;
            try {
                ProtocolProcessor.ElementHolder holder = map.get(key);
                // For a shadow the generator receives the interface's simple name and the
                // annotation value, and the generated type's name is derived from the simple name
                // rather than from the value.
                content = dataClass.generateMiddleClass(holder.simpleName, key);
                String genName = holder.simpleName;

                // Filer throws FilerException, an IOException, if a name is created twice in one
                // compilation. The catch below reports it as a compile error and moves on to the next key.
                JavaFileObject sourceFile = filer.createSourceFile(ProtocolDataClass.getClassNameForPackage(genName), (Element[]) null);
                // The whole content is written in one call; closing the writer completes the
                // generated file so the compiler can compile it in a later round.
                Writer writer = sourceFile.openWriter();

                writer.write(content);

                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Reporting through the Messager with Kind.ERROR makes the build fail, whereas
                // printStackTrace above only logs.
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "Cannot write generated source for " + key + ": " + e.getMessage());
            }
        }

        // impl
        Map<String, ProtocolProcessor.ElementHolder> implMap = collectClassInfo(roundEnvironment, Protocol.class, ElementKind.CLASS);
        // Same empty-map handling as the shadow pass.
        if (implMap.keySet().size() == 0) {
            System.out.println("find Protocol size 0");
        }

        for (String key : implMap.keySet()) {
            System.out.println("create file for protocol  " + key);
            ProtocolDataClass dataClass = new ProtocolDataClass();
            String content = null;
            try {
                ProtocolProcessor.ElementHolder holder = implMap.get(key);
                // For an implementation the arguments flip: the annotation value goes first and
                // the class's qualified name second, e.g. value "a.b.Foo" on class c.d.FooImpl
                // gives generateMiddleClass("a.b.Foo", "c.d.FooImpl").
                content = dataClass.generateMiddleClass(key, holder.clazzName);
                String genName = key;

                // The annotation value itself is the generated type's name, so it must be a valid
                // qualified class name and distinct across @Protocol classes.
                JavaFileObject sourceFile = filer.createSourceFile(genName, (Element[]) null);
                Writer writer = sourceFile.openWriter();

                writer.write(content);

                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
                processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, "Cannot write generated source for " + key + ": " + e.getMessage());
            }
        }

    }

    /**
     * Scans the round for elements carrying the given annotation and keys them by the String
     * returned from the annotation's value(); a later element with the same value replaces the
     * earlier entry, so two classes both annotated "a.b.Foo" leave one entry, the one visited
     * last.
     */
    @SuppressWarnings("unchecked")
    private Map<String, ProtocolProcessor.ElementHolder> collectClassInfo(RoundEnvironment roundEnv, Class<? extends Annotation> clazz, ElementKind kind) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roundEnv, clazz, kind}, this, changeQuickRedirect, false, 14141, new Class[]{RoundEnvironment.class, Class.class, ElementKind.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, ProtocolProcessor.ElementHolder>) result.result;
        }
        System.out.println("collectClassInfo for" + clazz.getSimpleName());
        Map<String, ProtocolProcessor.ElementHolder> map = new HashMap<String, ProtocolProcessor.ElementHolder>();
        for (Element annotatedElement : roundEnv.getElementsAnnotatedWith(clazz)) {
            // A wrong kind is not reported per element: the IllegalStateException propagates out
            // of process and stops annotation processing.
            if (annotatedElement.getKind() != kind) {
                throw new IllegalStateException(String.format("@%s annotation must be on a  %s.", annotatedElement
                        .getSimpleName(), kind.name()));
            }
            try {
                TypeElement classElement = (TypeElement) annotatedElement;
                Annotation annotation = annotatedElement.getAnnotation(clazz);

                // value() is read by reflection because the annotation type arrives as a Class
                // parameter; the cast assumes it returns a String, and any reflection failure is
                // printed and leaves that element out of the map.
                Method method = clazz.getDeclaredMethod("value");
                String name = (String) method.invoke(annotation);


                String clazzName = classElement.getQualifiedName().toString();
                String simpleName = classElement.getSimpleName().toString();

                ProtocolProcessor.ElementHolder holder = new ProtocolProcessor.ElementHolder(classElement, name, clazzName,simpleName);
                map.put(name, holder);
                System.out.println("get Annotation from Class :" + simpleName + "-->name:" + name + "-->clazzName:" + clazzName + "-->annotationMethodName:" + method.getName()+"-->map.zie():"+map.size());

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    /**
     * super.init must run so processingEnv, used for the error messages, is set.
     */
    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        if (PatchProxy.proxy(new Object[]{processingEnvironment}, this, changeQuickRedirect, false, 14142, new Class[]{ProcessingEnvironment.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(processingEnvironment);
        elementUtils = processingEnvironment.getElementUtils();
        typeUtils = processingEnvironment.getTypeUtils();
        filer = processingEnvironment.getFiler();
    }

    /**
     * LinkedHashSet keeps the four canonical names in insertion order; these are the annotation
     * types the compiler routes to this processor.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14143, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set<String>) result.result;
        }
        Set<String> annotataions = new LinkedHashSet<String>();
        annotataions.add(Function.class.getCanonicalName());
        annotataions.add(FunctionShadow.class.getCanonicalName());
        annotataions.add(Protocol.class.getCanonicalName());
        annotataions.add(ProtocolShadow.class.getCanonicalName());
        return annotataions;
    }


    @Override
    public SourceVersion getSupportedSourceVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14144, new Class[0], SourceVersion.class);
        if (result.isSupported) {
            return (SourceVersion) result.result;
        }
        return super.getSupportedSourceVersion();
    }

    /**
     * Per-element record built in collectClassInfo; processProtocol reads simpleName for shadows
     * and clazzName for implementations, while valueName repeats the map key.
     */
    private static class ElementHolder {
        TypeElement typeElement;
        String valueName;
        String clazzName;
        String simpleName;

        public ElementHolder(TypeElement typeElement, String valueName, String clazzName,String simpleName) {
            this.typeElement = typeElement;
            this.valueName = valueName;
            this.clazzName = clazzName;
            this.simpleName = simpleName;
        }
    }
}
