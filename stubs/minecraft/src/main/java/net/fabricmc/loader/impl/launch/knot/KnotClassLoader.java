// Stand-in for Fabric Loader's KnotClassLoader: defines game, mod and stand-in classes itself, with their mixins applied.
package net.fabricmc.loader.impl.launch.knot;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.io.IOException;
import java.io.InputStream;

final class KnotClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    /** Packages that stay with the parent: Java, the libraries, the loader itself and the test runner. */
    private static final String[] PARENT_FIRST = {
            "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "com.google.",
            "org.slf4j.", "net.fabricmc.loader.", "net.fabricmc.api.", "org.junit.", "org.opentest4j.",
            "org.apiguardian.", "io.netty.", "it.unimi.", "org.joml.", "org.lwjgl."
    };

    private IMixinTransformer transformer;

    KnotClassLoader(ClassLoader parent) {
        super("knot", parent);
    }

    void setTransformer(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    static boolean parentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = parentFirst(name) ? null : original(name);
                if (bytes == null) return getParent().loadClass(name);
                if (transformer != null) {
                    bytes = transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, bytes);
                }
                int dot = name.lastIndexOf('.');
                if (dot > 0 && getDefinedPackage(name.substring(0, dot)) == null) {
                    // The package gets no manifest data and the class no code source, so their
                    // version and code-source lookups give null, while Fabric's Knot takes these
                    // from the mod's jar or folder.
                    definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** The class file as it is on the class path, or null. */
    byte[] original(String name) {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
