package com.quasalia;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's setting for the served Fresco (robolectric.properties): this JVM loads none of Fresco's native libraries,
 * so the pipeline runs as with its "native code disabled" experiment, which a phone's build leaves off: Java-heap
 * memory chunks (BufferMemoryChunk instead of NativeMemoryChunk) and the Java transcoder. The app's code stays as is.
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {
    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
